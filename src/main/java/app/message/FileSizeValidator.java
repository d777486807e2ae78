/*
 * Checks the size of the file at a path before uploading it. Files over 100,000,000 bytes are
 * rejected: a toast text goes to the view model and its uploading flag is cleared. Any other file
 * goes to uploadFile.
 */
package app.message;

import android.content.Context;

import com.lannevel.android.R;
import com.lannevel.android.ui.message.MessageViewModel;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileSizeValidator extends Lambda<Unit> implements Function1<String, Unit> {
    public final MessageViewModel this$0;
    public final Context $context;

    public FileSizeValidator(MessageViewModel messageViewModel, Context context) {
        super(1);
        this.this$0 = messageViewModel;
        this.$context = context;
    }

    @Override
    public final Unit invoke(String str) {
        // File.length() returns 0 for a path that does not exist, so a missing file passes the
        // check and goes to uploadFile.
        File file = new File(str);
        // Files larger than 100 MB are rejected
        if (file.length() > 100000000) {
            MessageViewModel messageViewModel = this.this$0;
            // The 100 here is only the number shown in the message; the byte threshold above is a
            // separate literal, so change both together.
            String string = this.$context.getString(R.string.message_snackbar_maximum_file_size, Integer.valueOf(100));
            messageViewModel.toastSubject.onNext(string);
            // No upload starts on this branch, so the uploading state is switched off here.
            this.this$0.uploadingSubject.onNext(Boolean.FALSE);
        } else {
            this.this$0.uploadFile(file);
        }
        return Unit.INSTANCE;
    }
}
