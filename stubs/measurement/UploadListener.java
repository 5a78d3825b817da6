package measurement;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's upload callback: hears the outcome of one upload request.
 */
public interface UploadListener {

    void onUploadComplete(String tag, int responseCode, Exception exception, byte[] body, Map<String, List<String>> headers);
}
