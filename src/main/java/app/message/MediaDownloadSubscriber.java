/*
 * Prepares a media file for a message as a single RxJava result. It builds a per-message subfolder
 * from the parent folder and the text after the last colon of the message id, and creates that
 * folder. Video files go to VideoCompressor with an output name and target size taken from the
 * source, and the emitter is held by the FileCompressCallback set as the compressor's listener.
 * Any other file starts the owner's MessageTask work and hands the file to the emitter.
 */
package app.message;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.abedelazizshe.lightcompressorlibrary.config.AppSpecificStorageConfiguration;
import rx.RxExtensions;
import util.FileUtils;
import video.CompressionTask;
import com.abedelazizshe.lightcompressorlibrary.VideoCompressor;

import java.io.File;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.single.SingleCreate.Emitter;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;

public final class MediaDownloadSubscriber implements SingleOnSubscribe {
    public final String messageId;
    public final String parentFolderName;
    public final File file;
    public final MessageCache owner;
    public final String topicDid;

    public MediaDownloadSubscriber(String messageId, String parentFolderName, File file, MessageCache owner,
            String topicDid) {
        this.messageId = messageId;
        this.parentFolderName = parentFolderName;
        this.file = file;
        this.owner = owner;
        this.topicDid = topicDid;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        String messageId = this.messageId;
        String parentFolderName = this.parentFolderName;
        File file = this.file;
        MessageCache owner = this.owner;
        String topicDid = this.topicDid;
        Intrinsics.checkNotNullParameter(messageId, "$messageId");
        Intrinsics.checkNotNullParameter(parentFolderName, "$parentFolderName");
        Intrinsics.checkNotNullParameter(file, "$file");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
        // Example: a message id made of three colon-separated parts a:b:c gives subFolder c. An id
        // without a colon is used whole.
        String subFolder = (String) CollectionsKt.last(StringsKt.split(messageId, new String[]{":"}, false, 0));
        String folderPathStr = androidx.compose.ui.platform.h_2.d(parentFolderName, "/", subFolder);
        File folder = new File(folderPathStr);
        if (!folder.exists()) {
            // mkdirs also creates missing parent folders. Its result is not checked, so a failed
            // creation goes unnoticed here.
            folder.mkdirs();
        }
        if (FileUtils.isVideo(file)) {
            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "file.path");
            VideoFile source = new VideoFile(path);
            Context context = owner.context;
            // The callback holds the owner, the topic and the emitter. This branch never signals
            // the emitter itself, so the single's outcome depends on that callback.
            FileCompressCallback listener = new FileCompressCallback(owner, topicDid, emitter);
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(subFolder, "subFolder");
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            try {
                metaRetriever.setDataSource(file.getPath());
            } catch (Throwable th) {
                androidx.compose.ui.platform.c0_2.E(th);
            }
            // metadata keys 18 and 19 hold the video width and height
            String widthValue = metaRetriever.extractMetadata(18);
            // Missing or empty width metadata falls back to 368.0. A non-numeric value would make
            // parseDouble throw NumberFormatException.
            double width = widthValue == null || widthValue.length() == 0 ? 368.0 : Double.parseDouble(widthValue);
            // The height must be read before the retriever is released just below.
            String heightValue = metaRetriever.extractMetadata(19);
            try {
                metaRetriever.release();
            } catch (Throwable th) {
                androidx.compose.ui.platform.c0_2.E(th);
            }
            // Missing or empty height metadata falls back to 640.0.
            double height = heightValue == null || heightValue.length() == 0 ? 640.0 : Double.parseDouble(heightValue);
            VideoCompressor compressor = source.compressor;
            Uri uri = Uri.fromFile(source);
            Intrinsics.checkNotNullExpressionValue(uri, "fromFile(this)");
            List uris = CollectionsKt.listOf(uri);
            String name = source.getName();
            Intrinsics.checkNotNullExpressionValue(name, "this.name");
            List list = StringsKt.split(name, new String[]{"."}, false, 0);
            String baseName;
            // The base name is everything before the last dot. For example, clip.v2.mp4 splits
            // into clip, v2 and mp4; the first two are joined with dots and the trailing dot is
            // removed, giving clip.v2. A name with no dot is kept whole, and .hidden gives an
            // empty base name.
            if (list.size() >= 2) {
                StringBuffer stringBuffer = new StringBuffer();
                int lastIndex = list.size() - 1;
                for (int i = 0; i < lastIndex; i++) {
                    stringBuffer.append((String) list.get(i));
                    stringBuffer.append(".");
                }
                stringBuffer.deleteCharAt(StringsKt.getLastIndex(stringBuffer));
                baseName = stringBuffer.toString();
                Intrinsics.checkNotNullExpressionValue(baseName, "{\n        val first = St\u2026   first.toString()\n    }");
            } else {
                baseName = source.getName();
                Intrinsics.checkNotNullExpressionValue(baseName, "{\n        this.name\n    }");
            }
            // The millisecond timestamp makes output names differ for runs started in different
            // milliseconds, for example clip.v2_<millis>.mp4.
            String outputName = baseName + "_" + System.currentTimeMillis() + ".mp4";
            AppSpecificStorageConfiguration outFile = new AppSpecificStorageConfiguration(outputName, subFolder);
            Integer value = 5;
            // The targets are 80 percent of the source. A 1280 by 720 video gives width 1024.0 and
            // height 576.0, and missing metadata gives 294.4 and 512.0.
            Double scaledHeight = height * 0.8d;
            Double scaledWidth = width * 0.8d;
            Configuration config = new Configuration(2, false, value, false, true, scaledHeight, scaledWidth);
            Objects.requireNonNull(compressor);
            // The listener is set on the shared compressor before the job starts, and it replaces
            // any earlier listener.
            compressor.listener = listener;
            Ref.ObjectRef result = new Ref.ObjectRef();
            int size = uris.size();
            // uris holds exactly one entry, so one CompressionTask is launched. The value returned
            // by Intrinsics.P is stored as compressor.job.
            for (int i = 0; i < size; i++) {
                compressor.job = (Job) Intrinsics.P(compressor, null, 0, new CompressionTask(compressor, context, outFile,
                        false, result, uris, i, messageId, config, file, topicDid, null), 3);
            }
            return;
        }
        // On the non-video path, MessageTask is run from a Completable through the owner's io
        // subscription. Its disposable is kept by the owner and its errors go to
        // RxExtensions.ERROR_HANDLER. The file is then handed to the emitter without waiting for
        // that work.
        MessageTask messageTask = new MessageTask(owner, topicDid, messageId, 0);
        owner.addDisposable(RxExtensions.subscribeCompletable(owner.subscribeOnIo(new CompletableFromCallable(messageTask)),
                RxExtensions.ERROR_HANDLER));
        ((Emitter) emitter).b(file);
    }
}
