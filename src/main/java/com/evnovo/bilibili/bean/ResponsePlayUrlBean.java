/*
 * Nested holders for a play-URL response: a top-level code and message plus a DataBean that wraps
 * a PlayUrlBean. That bean holds a title, preview image, duration, quality and two lists, one of
 * audio resources and one of video entries, and each video entry carries a video resource and
 * stream info. Every class is a plain mutable bean with one getter and one setter per field, no
 * validation and no copying of lists.
 */
package com.evnovo.bilibili.bean;

import java.util.List;

public class ResponsePlayUrlBean {

    /**
     * code and message are stored without checks; callers decide which code means success before
     * reading data.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds only the playurl object, so the path to any media is getData().getPlayurl().
     */
    public static class DataBean {

        private PlayUrlBean playurl;

        public PlayUrlBean getPlayurl() {
            return playurl;
        }

        public void setPlayurl(PlayUrlBean playurl) {
            this.playurl = playurl;
        }

        /**
         * Example: the first video URL is reached by
         * getVideo().get(0).getVideo_resource().getUrl(); each step can be null and the list can
         * be empty.
         */
        public static class PlayUrlBean {

            private String preImg;
            private String title;
            /**
             * Held as a long, as are the audio and video resource durations below.
             */
            private long duration;
            private int quality;
            /**
             * Snake-case field names keep their underscores in the accessors (getAudio_resource,
             * setAudio_resource), so any lookup by name must use the same spelling.
             */
            private List<AudioResourceBean> audio_resource;
            private List<VideoBean> video;

            public List<AudioResourceBean> getAudio_resource() {
                return audio_resource;
            }

            public long getDuration() {
                return duration;
            }

            public String getPreImg() {
                return preImg;
            }

            public int getQuality() {
                return quality;
            }

            public String getTitle() {
                return title;
            }

            public List<VideoBean> getVideo() {
                return video;
            }

            public void setAudio_resource(List<AudioResourceBean> audio_resource) {
                this.audio_resource = audio_resource;
            }

            public void setDuration(long duration) {
                this.duration = duration;
            }

            public void setPreImg(String preImg) {
                this.preImg = preImg;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo(List<VideoBean> video) {
                this.video = video;
            }

            /**
             * One audio option: duration and size as longs, quality as an int, and a URL string.
             */
            public static class AudioResourceBean {

                private long duration;
                private int quality;
                private long size;
                private String url;

                public long getDuration() {
                    return duration;
                }

                public int getQuality() {
                    return quality;
                }

                public long getSize() {
                    return size;
                }

                public String getUrl() {
                    return url;
                }

                public void setDuration(long duration) {
                    this.duration = duration;
                }

                public void setQuality(int quality) {
                    this.quality = quality;
                }

                public void setSize(long size) {
                    this.size = size;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * One video option that pairs a video resource with stream info.
             */
            public static class VideoBean {

                /**
                 * A long here, while quality values elsewhere in this response are ints.
                 */
                private long audio_quality;
                private VideoResourceBean video_resource;
                private StreamInfoBean stream_info;

                public long getAudio_quality() {
                    return audio_quality;
                }

                public StreamInfoBean getStream_info() {
                    return stream_info;
                }

                public VideoResourceBean getVideo_resource() {
                    return video_resource;
                }

                public void setAudio_quality(long audio_quality) {
                    this.audio_quality = audio_quality;
                }

                public void setStream_info(StreamInfoBean stream_info) {
                    this.stream_info = stream_info;
                }

                public void setVideo_resource(VideoResourceBean video_resource) {
                    this.video_resource = video_resource;
                }

                /**
                 * Video file details: long duration and size, int width, height and quality, and a
                 * URL string.
                 */
                public static class VideoResourceBean {

                    private long duration;
                    private int width;
                    private int quality;
                    private int height;
                    private long size;
                    private String url;

                    public long getDuration() {
                        return duration;
                    }

                    public int getHeight() {
                        return height;
                    }

                    public int getQuality() {
                        return quality;
                    }

                    public long getSize() {
                        return size;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public void setDuration(long duration) {
                        this.duration = duration;
                    }

                    public void setHeight(int height) {
                        this.height = height;
                    }

                    public void setQuality(int quality) {
                        this.quality = quality;
                    }

                    public void setSize(long size) {
                        this.size = size;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public void setWidth(int width) {
                        this.width = width;
                    }
                }

                /**
                 * Holds only the desc_words string for one video entry.
                 */
                public static class StreamInfoBean {

                    private String desc_words;

                    public String getDesc_words() {
                        return desc_words;
                    }

                    public void setDesc_words(String desc_words) {
                        this.desc_words = desc_words;
                    }
                }
            }
        }
    }
}
