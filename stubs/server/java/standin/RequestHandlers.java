/*
 * Stand-in server handlers (not part of the app): uploading a file for a parent request. The app's
 * FileUploader posts each file as the multipart part "file" and reads back a list of {id, name, url};
 * the ids then go in attached_files of POST statement/posts (CoreHandlers).
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Reply;

class RequestHandlers {

    /** The app refuses files over 5 MB; so does the server. */
    static final int MAX_SIZE = 5 * 1024 * 1024;

    static void register(StandInServer s) {
        s.route("POST", "/rest/data/attached/files", r -> {
            State.Account a = r.auth();
            String[] part = DiaryHandlers.filePart(r);
            byte[] content = part[1].getBytes(StandardCharsets.ISO_8859_1);
            if (content.length > MAX_SIZE) throw new Reply(413, State.message("Файл слишком большой"));
            RequestData.Upload f = new RequestData.Upload();
            // one id space with the diary's attached files: it is the same resource
            f.id = ++r.state.diary.lastFileId;
            f.name = part[0];
            f.url = "https://" + r.host + "/rest/data/attached/files/" + f.id + "/" + f.name;
            f.account_id = a.id;
            f.content = content;
            f.size = content.length;
            r.state.requests.files.add(f);
            List<Object> out = new ArrayList<>();
            out.add(f);
            return out;
        });
    }
}
