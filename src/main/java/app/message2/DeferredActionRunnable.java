/*
 * Runs one of three deferred actions, chosen by kind, on values held in untyped fields whose
 * meaning depends on that kind. Kind 0 stores the message and invitation returned when an
 * invitation is created, and it skips the invitation if f0 returns true for its DID. Kind 1
 * inserts a ready-made invitation and then the first raw message of the topic in params, after
 * decrypting it. Any other kind forwards an upstream-discarded event to a media source listener.
 * The second constructor fixes kind to 1 and takes its arguments in a different order.
 */
package app.message2;

import com.lannevel.android.data.dto.message.MessageDto;
import com.lannevel.android.data.dto.topic.InvitationCreationResult;
import com.lannevel.android.data.dto.topic.NotifyingCreateInvitationParams;
import com.lannevel.android.data.entity.Invitation;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.data.jwt.MessageUtils;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class DeferredActionRunnable implements Runnable {
   /**
    * Selects the branch in run. The four Object fields are cast to the types that branch expects,
    * so a kind paired with the wrong values fails with a ClassCastException.
    */
   public final int kind;
   public final Object payload;
   public final Object extra;
   public final Object extraTwo;
   public final Object owner;

   /**
    * Owner comes last here, then kind. The four-argument constructor puts owner first.
    */
   public DeferredActionRunnable(Object payload, Object extra, Object extraTwo, Object owner, int kind) {
      this.kind = kind;
      this.payload = payload;
      this.extra = extra;
      this.extraTwo = extraTwo;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            Object payloadValue = this.payload;
            String topicDid = (String)this.extra;
            String invitationDid = (String)this.extraTwo;
            TopicRepository repository = (TopicRepository)this.owner;
            Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
            Intrinsics.checkNotNullParameter(invitationDid, "$invitationDid");
            Intrinsics.checkNotNullParameter(repository, "this$0");
            MessageUtils utils = MessageUtils.INSTANCE;
            InvitationCreationResult result = (InvitationCreationResult)payloadValue;
            // A message that fails to decrypt to a non-null value is skipped, and the invitation
            // below is still built and stored.
            Message message = utils.decryptNonEncryptedJWS(result.getMessage(), topicDid);
            if (message != null) {
               repository.messageDao.insert(new Message[]{message});
            }

            String invitationCode = result.getInvitationCode();
            // A non-numeric expiration becomes null instead of throwing, for example "abc" gives
            // null.
            Long expirationTime = StringsKt.toLongOrNull(result.getExpirationTime());
            Invitation invitation = new Invitation(topicDid, invitationDid, invitationCode, expirationTime, result.getInvitationCode(), true, false, 64, null);
            // The insert happens only when f0 returns false for invitationDid. Otherwise the
            // invitation built above is discarded.
            if (!repository.invitationDao.f0(invitationDid)) {
               repository.invitationDao.insert(new Invitation[]{invitation});
            }
            return;
         }
         case 1: {
            TopicRepository repository = (TopicRepository)this.owner;
            Invitation invitation = (Invitation)this.payload;
            NotifyingCreateInvitationParams params = (NotifyingCreateInvitationParams)this.extraTwo;
            String topicDid = (String)this.extra;
            Intrinsics.checkNotNullParameter(repository, "this$0");
            Intrinsics.checkNotNullParameter(invitation, "$newInvitation");
            Intrinsics.checkNotNullParameter(params, "$params");
            Intrinsics.checkNotNullParameter(topicDid, "$topicDid");
            // In this branch the invitation is inserted unconditionally and before the message. If
            // decryption later yields nothing, the invitation remains stored.
            repository.invitationDao.insert(new Invitation[]{invitation});
            // Only the first raw message is used. An empty list gives null, and no message is
            // stored.
            MessageDto rawMessage = CollectionsKt.firstOrNull(params.getTopic().getRawMessages());
            if (rawMessage != null) {
               Message message = MessageUtils.INSTANCE.decryptNonEncryptedJWS(rawMessage, topicDid);
               if (message != null) {
                  repository.messageDao.insert(new Message[]{message});
               }
            }
            return;
         }
         // Every kind other than 0 or 1 lands here. payload, extra, extraTwo and owner hold the
         // dispatcher, listener, period id and load data, and the window index comes from the
         // dispatcher.
         default: {
            MediaSourceEventListener.EventDispatcher dispatcher = (MediaSourceEventListener.EventDispatcher)this.payload;
            MediaSourceEventListener listener = (MediaSourceEventListener)this.extra;
            MediaSource.MediaPeriodId id = (MediaSource.MediaPeriodId)this.extraTwo;
            MediaLoadData data = (MediaLoadData)this.owner;
            listener.onUpstreamDiscarded(dispatcher.windowIndex, id, data);
            return;
         }
      }
   }

   /**
    * Always builds a kind 1 action, the invitation-insert branch.
    */
   public DeferredActionRunnable(TopicRepository owner, Invitation payload, NotifyingCreateInvitationParams extraTwo, String extra) {
      this.kind = 1;
      this.owner = owner;
      this.payload = payload;
      this.extraTwo = extraTwo;
      this.extra = extra;
   }
}
