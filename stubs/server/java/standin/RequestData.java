/*
 * Stand-in server data (not part of the app): the files parents upload for their requests
 * (statements), each kept with the account that uploaded it.
 */
package standin;

import java.util.ArrayList;
import java.util.List;

public class RequestData {

    /** An uploaded file; id, name and url are what the app is given. */
    public static class Upload extends DiaryData.AttachedFile {
        public transient int account_id;
        public transient byte[] content;
    }

    public List<Upload> files = new ArrayList<>();

    /** The account's uploaded file with that id, or null. */
    public Upload file(int id, int accountId) {
        for (Upload f : files) if (f.id == id && f.account_id == accountId) return f;
        return null;
    }

    /** The uploaded files with these ids, in their order. */
    public List<Upload> files(List<Integer> ids) {
        List<Upload> out = new ArrayList<>();
        for (int id : ids) for (Upload f : files) if (f.id == id) out.add(f);
        return out;
    }
}
