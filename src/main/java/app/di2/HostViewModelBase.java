package app.di2;

import app.account.AccountEditEntryPoint;
import app.account.AccountEntryPoint;
import app.account.AccountViewEntryPoint;
import app.mediapicker.AddMediaFragmentInjector;
import app.mediapicker.DismissListener;
import app.message.MessageRefreshListener;
import app.connection.ConnectionEntryPoint;
import ui.createconnection.CreateConnectionCompleteEntryPoint;
import ui.createconnection.CreateConnectionConnectedEntryPoint;
import ui.createconnection.CreateConnectionEntryPoint;
import ui.createconnection.CreateConnectionFailedEntryPoint;
import app.connections.ActionCallback;
import app.connections.ConnectionListHost;
import app.invitation.InvitationFailedComponent;
import app.invite.InviteEntryPoint;
import app.invite.InviteFormEntryPoint;
import app.invite.InviteShareEntryPoint;
import app.invite.InviteStatusEntryPoint;
import app.ui.connection.InputInvitationCodeEntryPoint;
import app.join.JoinEntryPoint;
import app.join.JoinStepEntryPoint;
import app.ui.connection.ReadyCallback;
import app.main.Refreshable;
import app.media.detail.MediaDetailInjector;
import app.participants.FragmentInjector;
import app.settings.SettingsFragmentInjector;
import app.settings.SettingsInjector;
import app.createtopic.CreateTopicEntryPoint;
import app.createtopic.InputGroupTitleEntryPoint;
import app.topic.TopicEntryPoint;

/**
 * Gathers every screen entry-point and injector interface listed here into one contract. For a
 * screen to be able to cast the component to its injector, that interface has to appear in this
 * list. gh.a_2 is shared with the other Host base types, and removing an interface here breaks
 * every cast to it.
 */
public abstract class HostViewModelBase implements JoinEntryPoint, ReadyCallback, JoinStepEntryPoint, InputInvitationCodeEntryPoint,
        CreateConnectionCompleteEntryPoint, CreateConnectionConnectedEntryPoint, CreateConnectionFailedEntryPoint,
        CreateConnectionEntryPoint, ConnectionEntryPoint, InviteEntryPoint, InviteFormEntryPoint, InvitationFailedComponent,
        InviteStatusEntryPoint, InviteShareEntryPoint, TopicEntryPoint, CreateTopicEntryPoint, InputGroupTitleEntryPoint,
        Refreshable, ActionCallback, ConnectionListHost, AddMediaFragmentInjector, DismissListener, MediaDetailInjector,
        MessageRefreshListener, FragmentInjector, AccountEntryPoint, AccountEditEntryPoint, AccountViewEntryPoint,
        SettingsFragmentInjector, SettingsInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
