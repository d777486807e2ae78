package app.data;

import app.message2.FileRepository;
import app.message2.ResponseMapper;
import io.reactivex.functions.Function;
import okhttp3.RequestBody;

/**
 * Uploads the encrypted file to the URL of the get_file_upload_url response and gives the file id
 * (app.message2.ResponseMapper kind 0 has this body for the same repository and request body).
 */
public final class UploadFunction implements Function {
    public final FileRepository fileRepository;
    public final RequestBody body;
    public final int kind;

    public UploadFunction(FileRepository fileRepository, RequestBody body, int kind) {
        this.fileRepository = fileRepository;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object fileResponse) {
        return new ResponseMapper(fileRepository, body, kind).apply(fileResponse);
    }
}
