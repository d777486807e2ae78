package com.lannevel.android.ui;

import base.BaseViewModel;

import di.h_2;

import app.message2.UserRepository;

import schedulers.SchedulerProvider;

import app.di2.SelectorFunction;

import kotlin.jvm.internal.Intrinsics;

import sh.e_2;

/**
 * This ViewModel is used to get the current user DID
 */

public final class UserViewModel extends BaseViewModel {
    public final UserRepository userRepository;
    public final h_2 currentUser;

    public UserViewModel(SchedulerProvider schedulerProvider, UserRepository userRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");

        this.userRepository = userRepository;

        // Taken once, at construction, from the users store.
        this.currentUser = (h_2) userRepository.store.users().l();
    }

    /**
     * Gets a stream of the current user DID
     */
    public final e_2<String> observeUserDid() {
        // Maps the current user to its id and applies this view model's schedulers to the stream.
        return this.withSchedulers(
                this.userRepository.localSource.currentUser().w(SelectorFunction.USER_ID_MAPPER).l());
    }
}
