/*
 * An RxJava Function whose behaviour depends on kind, which is fixed by the constructor used. Kind
 * 0, built from a MessageCache, a file and two strings, maps its string input to a Single made
 * from UploadFilePreparer and subscribed through the cache's subscribeOnIoSingle. Any other kind,
 * built from the view model constructor, maps a Boolean input. When it is true, the message is
 * loaded by id and resent through ResendMessageFunction. When it is false, a FileTask runs and
 * then false is emitted. The four Object fields change meaning with kind, so each branch casts
 * them to that kind's types.
 */
package app.message;

import com.lannevel.android.data.entity.Participant;
import com.lannevel.android.ui.message.MessageViewModel;

import java.io.File;

import app.message2.FileTask;
import app.message2.MessageRepository;
import app.message2.ResendMessageFunction;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class ConnectionCheckFunction implements Function {
    public final Object owner;
    public final Object payload;
    public final String messageId;
    public final Object flag;

    /**
     * Set only by the constructors: 0 for the cache constructor and 1 for the view model one; any
     * value other than 0 takes the default branch.
     */
    public final int kind;

    @java.lang.Override
    public final java.lang.Object apply(java.lang.Object input) {
        switch (this.kind) {
            case 0: {
                MessageCache messageCache = (MessageCache) this.owner;
                File file = (File) this.payload;
                String str = this.messageId;
                String str2 = (String) this.flag;
                String str3 = (String) input;
                // input is the string passed to JobFileTask together with the file, cache and message
                // id.
                return messageCache.subscribeOnIoSingle(new SingleCreate<>(new UploadFilePreparer(str2, str3, file, messageCache, str)));
            }
            default: {
                MessageViewModel messageViewModel = (MessageViewModel) this.owner;
                String str4 = this.messageId;
                Participant participant = (Participant) this.payload;
                Boolean bool = (Boolean) this.flag;
                Boolean bool2 = (Boolean) input;
                Single result;
                // A null input or flag throws on unboxing.
                if (bool2) {
                    MessageRepository messageRepository = messageViewModel.repository;
                    String subDid = participant.getSubDid();
                    String topicDid = participant.getTopicDid();
                    boolean booleanValue = bool;
                    Maybe findById = messageRepository.messageDao.findMessage(str4);
                    Single error = Single.error(new IllegalStateException("resend message must not be null"));
                    // If findMessage completes empty, this switches to the error Single, so the
                    // flat map below only runs with a message that exists.
                    MaybeSwitchIfEmptySingle onErrorResumeNext = new MaybeSwitchIfEmptySingle<>(findById, error);
                    ResendMessageFunction resendFunction = new ResendMessageFunction(messageRepository, topicDid, subDid, booleanValue);
                    // The resend takes its topic and sub ids from the participant and its flag
                    // from the stored Boolean.
                    result = new SingleFlatMap<>(onErrorResumeNext, (io.reactivex.functions.Function) resendFunction);
                } else {
                    // The FileTask is built with the view model and the code 2.
                    CompletableFromCallable fileTask = new CompletableFromCallable(new FileTask(messageViewModel, 2));
                    Single notConnected = Single.just(Boolean.FALSE);
                    // The file task is subscribed first, and false is emitted only after it
                    // completes; if the task throws, that error is emitted in place of false.
                    result = new SingleDelayWithCompletable<>(notConnected, fileTask);
                }
                return result;
            }
        }
    }

    /**
     * Kind 1. The participant supplies subDid and topicDid for the resend, and isAuthenticated is
     * passed on to ResendMessageFunction.
     */
    public ConnectionCheckFunction(MessageViewModel viewModel, String messageId, Participant me, Boolean isAuthenticated) {
        this.kind = 1;
        this.owner = viewModel;
        this.messageId = messageId;
        this.payload = me;
        this.flag = isAuthenticated;
    }

    /**
     * Kind 0. str is stored as messageId and str2 as flag, and both are later given to
     * UploadFilePreparer along with the input.
     */
    public ConnectionCheckFunction(MessageCache messageCache, File file, String str, String str2) {
        this.kind = 0;
        this.owner = messageCache;
        this.payload = file;
        this.messageId = str;
        this.flag = str2;
    }
}
