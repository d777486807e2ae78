/*
 * Decides whether a DID can be created and publishes that decision on canCreate. It combines the
 * latest value pushed into countSubject with the user, who is loaded from the DAO or, when the DAO
 * has none, from a TaskCallable on the repository. canCreate becomes true once the count is at
 * least 101 and the user's DID is not blank. It starts at false, and nothing in this class sets it
 * back. The preference stream is exposed as didSource with the view model's schedulers applied.
 */
package com.lannevel.android.ui.mydid;

import com.lannevel.android.data.entity.User;

import io.reactivex.rxkotlin.Flowables;

import io.reactivex.internal.operators.maybe.MaybeSwitchIfEmpty;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.Objects;

import kotlin.text.StringsKt;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;

import base.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import kotlin.Pair;
import kotlin.Unit;

import app.message2.TaskCallable;
import app.message2.UserRepository;

import schedulers.SchedulerProvider;

import rx.RxSubscriber;


public final class CreateDidViewModel extends BaseViewModel {

    public final BehaviorProcessor<Boolean> canCreate;
    public final BehaviorProcessor canCreateObservable;
    public final PublishProcessor countObservable;
    /**
     * A PublishProcessor keeps no value, so only counts pushed after the subscription below reach
     * combineLatest. Nothing in this class pushes a count.
     */
    public final PublishProcessor<Integer> countSubject;
    public final Flowable didSource;
    public final UserRepository userRepository;

    public CreateDidViewModel(SchedulerProvider schedulerProvider, UserRepository userRepository) {
        super(schedulerProvider);
        Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
        Intrinsics.checkNotNullParameter(userRepository, "userRepository");
        this.userRepository = userRepository;
        this.countSubject = PublishProcessor.create();
        this.countObservable = this.countSubject;
        // Starts at false, so subscribers see false until the condition below first holds.
        this.canCreate = BehaviorProcessor.createDefault(Boolean.FALSE);
        this.canCreateObservable = this.canCreate;

        this.didSource = (Flowable)this.withSchedulers(this.userRepository.sharedPreferences.observe());

        Maybe userMaybe = this.userRepository.userDao.getUserMaybe();
        TaskCallable callable = new TaskCallable(this.userRepository, 0);
        // Runs the callable only on subscription, and only when the DAO's Maybe completes empty.
        MaybeFromCallable oerBuilder = new MaybeFromCallable<>(callable);
        Objects.requireNonNull(userMaybe);

        // Emits at most one user, so combineLatest pairs every later count with that same user.
        Flowable flowable = new MaybeSwitchIfEmpty<>(userMaybe, oerBuilder).toFlowable();
        Intrinsics.checkNotNullExpressionValue(flowable, "userDao.getUserMaybe()\n \u2026 })\n        .toFlowable()");
        final class OnUserLoaded extends Lambda implements Function1 {

            @Override
            public final Object invoke(Object arg) {
                Pair pair = (Pair)arg;
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");

                // The Integer count is widened to long for the comparison below.
                long count = pair.getFirst() != null? ((Integer)pair.getFirst()).intValue(): null;
                User user = (User)pair.getSecond();
                // Example: a count of 101 with a non-blank DID emits true. A count of 100, or a
                // blank DID, emits nothing, and canCreate keeps its last value.
                if(count >= 101L && !StringsKt.isBlank(user.getDid())) {
                    CreateDidViewModel.this.canCreate.onNext(Boolean.TRUE);
                }

                return Unit.INSTANCE;
            }

            public OnUserLoaded() {
                super(1);
            }

        }
        // combineLatest emits only after both streams have produced a value, and then again on
        // each new count. The subscription is registered with addDisposable.
        addDisposable(RxSubscriber.subscribeNext(
                withSchedulers(Flowables.INSTANCE.combineLatest(countObservable, withSchedulers(flowable))), new OnUserLoaded()));
    }
}
