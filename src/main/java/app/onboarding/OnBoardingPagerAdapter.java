/*
 * RecyclerView adapter for the onboarding pager that shows four fixed pages, each with a video
 * PlayerView, a title and a description. onCreateViewHolder inflates the page layout, finds its
 * three child views and wraps them in a PreviewItemBinding and a PagerViewHolder. onBindViewHolder
 * attaches the player at the same index from items and picks the title and description strings by
 * position. The item count is fixed at four, whatever the size of items.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.android.R;
import com.google.android.exoplayer2.ui.PlayerView;

import com.google.android.exoplayer2.Player;

import app.layouts.PreviewItemBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingPagerAdapter extends RecyclerView.Adapter {

    /**
     * May be null, in which case every page binds with no player. When non-null it needs at least
     * four entries, because positions 0 to 3 index it directly.
     */
    public final List<? extends Player> items;

    public OnBoardingPagerAdapter(List<? extends Player> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {
        PagerViewHolder pagerViewHolder = (PagerViewHolder) holder;
        // Positions outside 0 to 3 leave the holder's views as they were.
        if (position >= 0 && position < 4) {
            PlayerView playerView = pagerViewHolder.playerView;
            List<? extends Player> list = items;

            playerView.setPlayer(list != null ? list.get(position) : null);
            playerView.hideController();

            // Nested conditionals map positions 0 to 3 to the first through fourth strings. For
            // position 2, the tests against 0 and 1 pass through and the test against 2 selects
            // on_boarding_title_third.
            pagerViewHolder.title.setText(
                    pagerViewHolder.itemView.getResources().getString(
                            position != 0 ?
                                    position != 1 ?
                                            position != 2 ?
                                                    R.string.on_boarding_title_fourth : R.string.on_boarding_title_third :
                                            R.string.on_boarding_title_second :
                                    R.string.on_boarding_title_first
                    )
            );
            pagerViewHolder.description.setText(
                    pagerViewHolder.itemView.getResources().getString(
                            position != 0 ?
                                    position != 1 ?
                                            position != 2 ?
                                                    R.string.on_boarding_description_fourth : R.string.on_boarding_description_third :
                                            R.string.on_boarding_description_second :
                                    R.string.on_boarding_description_first

                    )
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater
                .from(parent.getContext())
                .inflate(
                        R.layout.layout_on_boarding_view_pager,
                        parent,
                        false
                );
        // id always holds the view currently being looked up, so when a lookup returns null the
        // exception below names that exact view.
        int id = R.id.description;
        TextView description = (TextView) androidx.viewbinding.ViewBindings
                .findChildViewById(inflate, id);
        // Lookups run in the order description, player view, title, and stop at the first one that
        // is missing.
        if (description != null) {
            id = R.id.player_view;
            PlayerView playerView = (PlayerView) androidx.viewbinding.ViewBindings
                    .findChildViewById(inflate, id);
            if (playerView != null) {
                id = com.facebook.stetho.R.id.title;
                TextView title = (TextView) androidx.viewbinding.ViewBindings
                        .findChildViewById(inflate, id);
                if (title != null) {
                    PreviewItemBinding previewItemBinding = new PreviewItemBinding((ConstraintLayout) inflate, description, playerView, title);
                    return new PagerViewHolder(previewItemBinding);
                }
            }
        }

        // getResourceName turns the id into its package:type/name form for the exception message.
        String missingId = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Holds the page's three views directly, so binding a position needs no further view lookups.
     */
    public static final class PagerViewHolder extends RecyclerView.ViewHolder {

        public final PlayerView playerView;
        public final TextView title;
        public final TextView description;

        public PagerViewHolder(PreviewItemBinding binding) {
            // The binding's root layout becomes itemView, which onBindViewHolder uses to reach
            // Resources.
            super((ConstraintLayout) binding.root);

            PlayerView playerView = (PlayerView) binding.playerView;
            // Each of these checks throws if the binding field is null, naming that field in the
            // message.
            Intrinsics.checkNotNullExpressionValue(playerView, "binding.playerView");
            this.playerView = playerView;


            TextView titleView = (TextView) binding.title;
            Intrinsics.checkNotNullExpressionValue(titleView, "binding.title");
            this.title = titleView;

            TextView descriptionView = (TextView) binding.description;
            Intrinsics.checkNotNullExpressionValue(descriptionView, "binding.description");
            this.description = descriptionView;
        }
    }
}
