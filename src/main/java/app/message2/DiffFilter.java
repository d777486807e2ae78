package app.message2;

import com.lannevel.android.data.dto.message.MessageResponseDto;
import com.lannevel.android.data.dto.topic.TopicResponseDto;
import com.lannevel.android.data.entity.Message;
import com.lannevel.android.ui.main.MainViewModel;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Each kind expects its own owner type and argument type; a mismatched pair fails with
 * ClassCastException. Kinds 0 and 1 return true unless the new response matches the stored one.
 */
public final class DiffFilter implements xh.h_2 {
    public final int kind;
    public final Object owner;

    public DiffFilter(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean a(Object obj) {
        boolean changed = true;
        switch (this.kind) {
            case 0:
                MessageRepository messageRepository = (MessageRepository) this.owner;
                MessageResponseDto current = (MessageResponseDto) obj;
                sg.h_2.q(messageRepository, "this$0");
                sg.h_2.q(current, "current");
                // changed stays true unless all four checks pass in turn: the whole response, then
                // result, params and error. When nothing is stored yet, each getter side is
                // compared as null.
                if (sg.h_2.j(messageRepository.lastResponse, current)) {
                    MessageResponseDto lastForResult = messageRepository.lastResponse;
                    if (sg.h_2.j(lastForResult == null ? null : lastForResult.getResult(), current.getResult())) {
                        MessageResponseDto lastForParams = messageRepository.lastResponse;
                        if (sg.h_2.j(lastForParams == null ? null : lastForParams.getParams(), current.getParams())) {
                            MessageResponseDto lastForError = messageRepository.lastResponse;
                            if (sg.h_2.j(lastForError == null ? null : lastForError.getError(), current.getError())) {
                                changed = false;
                            }
                        }
                    }
                }
                return changed;
            case 1:
                TopicRepository topicRepository = (TopicRepository) this.owner;
                TopicResponseDto currentTopic = (TopicResponseDto) obj;
                sg.h_2.q(topicRepository, "this$0");
                sg.h_2.q(currentTopic, "current");
                // Same four-step test as kind 0, but against the topic response held by the
                // repository.
                if (sg.h_2.j(topicRepository.topicResponse, currentTopic)) {
                    TopicResponseDto topicForResult = topicRepository.topicResponse;
                    if (sg.h_2.j(topicForResult == null ? null : topicForResult.getResult(), currentTopic.getResult())) {
                        TopicResponseDto topicForParams = topicRepository.topicResponse;
                        if (sg.h_2.j(topicForParams == null ? null : topicForParams.getParams(), currentTopic.getParams())) {
                            TopicResponseDto topicForError = topicRepository.topicResponse;
                            if (sg.h_2.j(topicForError == null ? null : topicForError.getError(), currentTopic.getError())) {
                                changed = false;
                            }
                        }
                    }
                }
                return changed;
            case 2:
                MainViewModel viewModel = (MainViewModel) this.owner;
                ui.f_2 pair = (ui.f_2) obj;
                sg.h_2.q(viewModel, "this$0");
                sg.h_2.q(pair, "<name for destructuring parameter 0>");
                // Only the message in pair.a is used. This returns true when that message's topic
                // DID differs from the current search query value.
                return !sg.h_2.j(((Message) pair.a).getTopicDID(), viewModel.searchQuery.I());
            default:
                sd.e_2 cache = (sd.e_2) this.owner;
                FetchEligibleCampaignsResponse response = (FetchEligibleCampaignsResponse) obj;
                // Throws NullPointerException before anything is read if the owner is null.
                Objects.requireNonNull(cache);
                long expirationEpochTimestampMillis = response.getExpirationEpochTimestampMillis();
                long now = cache.c.a();
                File file = new File(cache.b.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
                // A non-zero expiry in the response decides on its own, and the cache file is then
                // never consulted. Zero means no expiry was sent.
                if (expirationEpochTimestampMillis != 0L) {
                    return now < expirationEpochTimestampMillis;
                }
                // With no expiry and no cache file, the result is true.
                if (!file.exists()) {
                    return true;
                }
                // Without an expiry, the cached file counts as valid for one day.
                return now < TimeUnit.DAYS.toMillis(1L) + file.lastModified();
        }
    }
}
