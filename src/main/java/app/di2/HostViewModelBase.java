/*
 * Acts as the fragment-level component contract. Most screen injectors and callbacks are met here
 * with empty final methods, while the hooks that need real work stay abstract for a subclass. The
 * two methods that carry data, the media picker's inject and the default view model factory
 * lookup, forward to abstract methods under other names. Callers reach all of these only by
 * casting the component to one of the listed interfaces.
 */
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
import app.createtopic.CreateTopicFailedFragment_GeneratedInjector;
import app.invitation.InvitationCompleteComponent;
import app.invitation.InvitationConnectedComponent;
import app.main.MainContainerFragmentInjector;
import app.message.MessageFragmentInjector;
import app.ui.connection.ConnectionFailedEntryPoint;
import app.ui.connection.ConnectionFragmentEntryPoint;
import app.ui.connection.SucceedFragmentEntryPoint;

import com.lannevel.android.ui.media.AddMediaFragment;

/**
 * Gathers every screen entry-point and injector interface listed here into one contract. For a
 * screen to be able to cast the component to its injector, that interface has to appear in this
 * list. GeneratedComponent is shared with the other Host base types, and removing an interface here
 * breaks every cast to it.
 */
public abstract class HostViewModelBase implements JoinEntryPoint, ReadyCallback, JoinStepEntryPoint, InputInvitationCodeEntryPoint,
        CreateConnectionCompleteEntryPoint, CreateConnectionConnectedEntryPoint, CreateConnectionFailedEntryPoint,
        CreateConnectionEntryPoint, ConnectionEntryPoint, InviteEntryPoint, InviteFormEntryPoint, InvitationFailedComponent,
        InviteStatusEntryPoint, InviteShareEntryPoint, TopicEntryPoint, CreateTopicEntryPoint, InputGroupTitleEntryPoint,
        Refreshable, ActionCallback, ConnectionListHost, AddMediaFragmentInjector, DismissListener, MediaDetailInjector,
        MessageRefreshListener, FragmentInjector, AccountEntryPoint, AccountEditEntryPoint, AccountViewEntryPoint,
        SettingsFragmentInjector, SettingsInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, ConnectionFailedEntryPoint, ConnectionFragmentEntryPoint, SucceedFragmentEntryPoint, InvitationCompleteComponent, InvitationConnectedComponent, CreateTopicFailedFragment_GeneratedInjector, MainContainerFragmentInjector, MessageFragmentInjector, app.settings.FragmentInjector, message.participants.list.FragmentInjector, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {

    // Fragment injection hooks of the app's fragment component, besides those its interfaces name.
    public abstract void injectFragmentXi();

    /**
     * This hook and the ones after it take no fragment argument and have no body, so every
     * concrete subclass must implement each of them, even if only as an empty method.
     */
    public abstract void injectFragmentOmicron();

    public abstract void injectFragmentPi();

    public abstract void injectFragmentRho();

    public abstract void injectFragmentSigma();

    public abstract void injectFragmentTau();

    public abstract void injectFragmentUpsilon();

    public abstract void injectFragmentPhi();

    public abstract void injectFragmentChi();

    public abstract void injectFragmentPsi();

    public abstract void injectFragmentOmega();

    public abstract void injectFragmentBravo();

    public abstract void injectFragmentCharlie();

    public abstract void injectFragmentFoxtrot();

    /**
     * Adding another abstract hook here forces every concrete subclass to implement it too.
     */
    public abstract void injectFragmentGolf();

    // Injects the image request manager into the media picker.
    public abstract void injectAddMediaFragment(AddMediaFragment addMediaFragment);

    // The factory factory the fragment's default view model factory comes from.
    public abstract dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory defaultViewModelProviderFactory();

    /**
     * Meets the media picker's injector interface by passing the fragment to the abstract
     * injectAddMediaFragment, so the actual injection happens in a subclass.
     */
    @Override
    public final void inject(AddMediaFragment addMediaFragment) {
        injectAddMediaFragment(addMediaFragment);
    }

    /**
     * Hilt's fragment entry point reads the factory factory through this name. The method adds no
     * caching, so each call asks the subclass again.
     */
    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return defaultViewModelProviderFactory();
    }

    /*
     * The fragments below have no members to inject, so their hooks do nothing.
     */

    @Override
    public final void injectInputInvitationCodeFragment() {
    }

    /**
     * These hooks are final, so a subclass cannot give them a body. A fragment that gains an
     * injected field needs its change made here.
     */
    @Override
    public final void injectCreateConnectionCompleteFragment() {
    }

    @Override
    public final void injectCreateConnectionConnectedFragment() {
    }

    @Override
    public final void injectCreateConnectionFailedFragment() {
    }

    @Override
    public final void injectCreateConnectionFragment() {
    }

    @Override
    public final void injectCreateInvitationFailedFragment() {
    }

    @Override
    public final void injectCreateTopicFragment() {
    }

    @Override
    public final void injectInputGroupTitleFragment() {
    }

    @Override
    public final void injectConnectConnectionFailedFragment() {
    }

    @Override
    public final void injectConnectConnectionFragment() {
    }

    @Override
    public final void injectConnectConnectionSucceedFragment() {
    }

    @Override
    public final void injectCreateInvitationCompleteFragment() {
    }

    @Override
    public final void injectCreateInvitationConnectedFragment() {
    }

    @Override
    public final void injectCreateTopicFailedFragment() {
    }

    @Override
    public final void injectMainContainerFragment() {
    }

    // Settings, message and participants fragments.
    @Override
    public final void inject() {
    }

    /**
     * The no-argument inject above covers every listed interface that declares inject(), because
     * one Java method meets all identical signatures. inject2 is a different signature and needs
     * its own body.
     */
    @Override
    public final void inject2() {
    }

    // One-method hooks that the connection lists and the media picker dialog cast the component to.
    @Override
    public final void onReady() {
    }

    /**
     * refresh, onEvent and onDismissed do nothing here, so a caller that reaches them through the
     * component gets no effect and no error.
     */
    @Override
    public final void refresh() {
    }

    @Override
    public final void onEvent() {
    }

    @Override
    public final void onDismissed() {
    }
}
