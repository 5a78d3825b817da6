/*
 * Nested holders for one response. RespBean wraps an AwemeModel, which carries a status code and a
 * DetailModel; the detail holds video, images, author and music sub-objects. Every class is a
 * plain mutable bean whose getters and setters each read or write one field, with no validation,
 * no defaults beyond Java's and no copying of lists.
 */
package com.evnovo.bilibili.bean;

import java.util.List;

public class RespBean {

    /**
     * Null until set, so every read path starts with a null check here. Example: a music cover URL
     * is reached by getAweme().getDetail().getMusic().getCoverThumb().getUrlList(), and any link
     * in that chain can be null.
     */
    private AwemeModel aweme;

    public AwemeModel getAweme() {
        return aweme;
    }

    public void setAweme(AwemeModel aweme) {
        this.aweme = aweme;
    }

    /**
     * Middle level: it pairs the detail object with an integer status code.
     */
    public static class AwemeModel {
        private DetailModel detail;

        public DetailModel getDetail() {
            return detail;
        }

        public void setDetail(DetailModel detail) {
            this.detail = detail;
        }

        /**
         * Nothing in these classes checks the status code, so callers decide which values mean
         * success before trusting detail.
         */
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * Content of one item: video data, a creation time held as a long, a list of images,
         * author info, music, an id and a description. Each reference field stays null when it is
         * never set.
         */
        public static class DetailModel {

            private VideoModel video;
            private long createTime;
            /**
             * Can be set alongside video; nothing here decides which of the two applies, so
             * readers must check both.
             */
            private List<ImageModel> images;
            private AuthorInfoModel authorInfo;
            private MusicModel music;
            private String awemeId;
            private String desc;

            public AuthorInfoModel getAuthorInfo() {
                return authorInfo;
            }

            public String getAwemeId() {
                return awemeId;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getDesc() {
                return desc;
            }

            public List<ImageModel> getImages() {
                return images;
            }

            public MusicModel getMusic() {
                return music;
            }

            public VideoModel getVideo() {
                return video;
            }

            public void setAuthorInfo(AuthorInfoModel authorInfo) {
                this.authorInfo = authorInfo;
            }

            public void setAwemeId(String awemeId) {
                this.awemeId = awemeId;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImages(List<ImageModel> images) {
                this.images = images;
            }

            public void setMusic(MusicModel music) {
                this.music = music;
            }

            public void setVideo(VideoModel video) {
                this.video = video;
            }

            /**
             * One image: integer width and height plus two URL lists, one for download and one
             * general, both stored by reference and possibly null or empty.
             */
            public static class ImageModel {
                private int height;
                /**
                 * A caller picking the first download URL walks getDownloadUrlList().get(0), which
                 * throws on an empty list.
                 */
                private List<String> downloadUrlList;
                private List<String> urlList;
                private int width;

                public List<String> getDownloadUrlList() {
                    return downloadUrlList;
                }

                public int getHeight() {
                    return height;
                }

                public List<String> getUrlList() {
                    return urlList;
                }

                public int getWidth() {
                    return width;
                }

                public void setDownloadUrlList(List<String> downloadUrlList) {
                    this.downloadUrlList = downloadUrlList;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setUrlList(List<String> urlList) {
                    this.urlList = urlList;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * Video data: cover and play API strings, a ratio kept as a string, and integer
             * duration, width and height that default to 0.
             */
            public static class VideoModel {
                private String cover;
                private int duration;
                private int height;
                private String playApi;
                /**
                 * Kept as text rather than numbers; the numeric size is in width and height.
                 */
                private String ratio;
                private int width;

                public String getCover() {
                    return cover;
                }

                public int getDuration() {
                    return duration;
                }

                public int getHeight() {
                    return height;
                }

                public String getPlayApi() {
                    return playApi;
                }

                public String getRatio() {
                    return ratio;
                }

                public int getWidth() {
                    return width;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public void setHeight(int height) {
                    this.height = height;
                }

                public void setPlayApi(String playApi) {
                    this.playApi = playApi;
                }

                public void setRatio(String ratio) {
                    this.ratio = ratio;
                }

                public void setWidth(int width) {
                    this.width = width;
                }
            }

            /**
             * Author details reduced to a nickname and an avatar URI, both strings.
             */
            public static class AuthorInfoModel {
                private String nickname;
                private String avatarUri;

                public String getAvatarUri() {
                    return avatarUri;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setAvatarUri(String avatarUri) {
                    this.avatarUri = avatarUri;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }
            }

            /**
             * Music data: author and title strings, two cover objects that each wrap a URL list,
             * and a play URL object that wraps a single uri string.
             */
            public static class MusicModel {
                private String author;
                private CoverMediumModel coverMedium;
                private CoverThumbModel coverThumb;
                private PlayUrlModel playUrl;
                private String title;

                public String getAuthor() {
                    return author;
                }

                public CoverMediumModel getCoverMedium() {
                    return coverMedium;
                }

                public CoverThumbModel getCoverThumb() {
                    return coverThumb;
                }

                public PlayUrlModel getPlayUrl() {
                    return playUrl;
                }

                public String getTitle() {
                    return title;
                }

                public void setAuthor(String author) {
                    this.author = author;
                }

                public void setCoverMedium(CoverMediumModel coverMedium) {
                    this.coverMedium = coverMedium;
                }

                public void setCoverThumb(CoverThumbModel coverThumb) {
                    this.coverThumb = coverThumb;
                }

                public void setPlayUrl(PlayUrlModel playUrl) {
                    this.playUrl = playUrl;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Wrapper holding only a URL list, so reading a cover URL means
                 * getCoverMedium().getUrlList() with null and empty checks at each step.
                 */
                public static class CoverMediumModel {
                    private List<String> urlList;

                    public List<String> getUrlList() {
                        return urlList;
                    }

                    public void setUrlList(List<String> urlList) {
                        this.urlList = urlList;
                    }
                }

                /**
                 * Same shape as CoverMediumModel, kept as a separate type for the thumbnail cover.
                 */
                public static class CoverThumbModel {
                    private List<String> urlList;

                    public List<String> getUrlList() {
                        return urlList;
                    }

                    public void setUrlList(List<String> urlList) {
                        this.urlList = urlList;
                    }
                }

                /**
                 * Wraps one uri string; getMusic().getPlayUrl().getUri() is the full path from the
                 * detail object.
                 */
                public static class PlayUrlModel {
                    private String uri;

                    public String getUri() {
                        return uri;
                    }

                    public void setUri(String uri) {
                        this.uri = uri;
                    }
                }
            }
        }
    }
}
