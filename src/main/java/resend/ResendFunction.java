package resend;

import com.lannevel.android.data.dto.file.FileResponseDto;
import com.lannevel.android.data.dto.file.GetFileDownloadUrlResult;

import app.message2.FileRepository;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

/**
 * get_file_download_url reply to the download of the encrypted file bytes from the URL in it.
 * A reply without a download URL fails. kind does not change the body.
 */
public final class ResendFunction implements Function {
    public final FileRepository fileRepository;
    public final int kind;

    public ResendFunction(FileRepository fileRepository, int kind) {
        this.fileRepository = fileRepository;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object reply) {
        Object result = ((FileResponseDto) reply).getResult();
        if (!(result instanceof GetFileDownloadUrlResult)) {
            return Maybe.error(new IllegalStateException("cannot get file download url"));
        }
        String url = ((GetFileDownloadUrlResult) result).getFileDownloadUrl();
        return fileRepository.fileRemoteDataSource.fileService.downloadFile(url).toMaybe();
    }
}
