/*
 * View model that exposes the current user from the user repository to the UI. It offers whole
 * User objects and a stream of the user's DID, and both streams drop consecutive repeated values.
 */
package com.lannevel.android.ui;

import base.BaseViewModel;

import io.reactivex.Flowable;

import app.message2.UserRepository;
import com.lannevel.android.data.entity.User;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import kotlin.jvm.internal.Intrinsics;


/**
 * This ViewModel is used to get the current user DID
 */

public final class UserViewModel extends BaseViewModel {
    public final UserRepository userRepository;
    public final Flowable<User> currentUser;

    public UserViewModel(SchedulerProvider schedulerProvider, UserRepository userRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");

        this.userRepository = userRepository;

        // Read from the repository's store once, when the view model is constructed; consecutive
        // equal users are dropped.
        this.currentUser = userRepository.store.users().distinctUntilChanged();
    }

    /**
     * Gets a stream of the current user DID
     */
    public final Flowable<String> observeUserDid() {
        // Reads from localSource rather than the store that currentUser uses. Each user is mapped
        // by USER_ID_MAPPER, and repeats of the same ID are dropped before withSchedulers is
        // applied.
        return this.withSchedulers(
                this.userRepository.localSource.currentUser().map(SelectorFunction.USER_ID_MAPPER).distinctUntilChanged());
    }

    /**
     * The user repository.
     */
    public final UserRepository getRepository() {
        return userRepository;
    }
}
