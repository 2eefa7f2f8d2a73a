/*
 * Holds direct references to the views of the fragment_news layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate that layout and then call bind. bind resolves
 * nine views by id one after another and builds the holder only when all nine exist. Otherwise it
 * throws a NullPointerException naming the resource of the first id it could not find. Because
 * lookup stops at the first missing view, the message never lists more than one absent id.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView chatContact;

    @NonNull
    public final ImageView chatMenu;

    /**
     * Typed as a plain View, so any view kind with id indicator satisfies the lookup.
     */
    @NonNull
    public final View indicator;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final TextView tab1;

    @NonNull
    public final TextView tab2;

    @NonNull
    public final ConstraintLayout titleLayout;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Only bind calls this, and bind has already confirmed that every argument is non-null.
     */
    private FragmentNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatContact,
            @NonNull ImageView chatMenu, @NonNull View indicator, @NonNull NoNetworkTipsView noNetworkTips,
            @NonNull TextView tab1, @NonNull TextView tab2, @NonNull ConstraintLayout titleLayout,
            @NonNull TextView tvTitle, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.chatContact = chatContact;
        this.chatMenu = chatMenu;
        this.indicator = indicator;
        this.noNetworkTips = noNetworkTips;
        this.tab1 = tab1;
        this.tab2 = tab2;
        this.titleLayout = titleLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent or attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here: the parent, if given, supplies only layout params,
        // and attaching is handled separately.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, because addView is called
            // on it.
            parent.addView(root);
        }
        // The fresh tree goes through the same lookup as an externally supplied one.
        return bind(root);
    }

    @NonNull
    public static FragmentNewsBinding bind(@NonNull View rootView) {
        // Updated just before each lookup, so its value identifies the view that was not found.
        int id;
        // No break is needed: a null result simply skips the remaining checks and falls through to
        // the throw.
        missingId: {
            id = R.id.chatContact;
            ImageView chatContact = rootView.findViewById(id);
            if (chatContact != null) {
                id = R.id.chatMenu;
                ImageView chatMenu = rootView.findViewById(id);
                if (chatMenu != null) {
                    id = R.id.indicator;
                    View indicator = rootView.findViewById(id);
                    if (indicator != null) {
                        id = R.id.noNetworkTips;
                        NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
                        if (noNetworkTips != null) {
                            id = R.id.tab1;
                            TextView tab1 = rootView.findViewById(id);
                            if (tab1 != null) {
                                id = R.id.tab2;
                                TextView tab2 = rootView.findViewById(id);
                                if (tab2 != null) {
                                    id = R.id.titleLayout;
                                    ConstraintLayout titleLayout = rootView.findViewById(id);
                                    if (titleLayout != null) {
                                        id = R.id.tvTitle;
                                        TextView tvTitle = rootView.findViewById(id);
                                        if (tvTitle != null) {
                                            id = R.id.viewPager;
                                            ViewPager viewPager = rootView.findViewById(id);
                                            if (viewPager != null) {
                                                // Casts the root to ConstraintLayout; a root of
                                                // another type throws ClassCastException.
                                                return new FragmentNewsBinding((ConstraintLayout) rootView, chatContact,
                                                        chatMenu, indicator, noNetworkTips, tab1, tab2, titleLayout,
                                                        tvTitle, viewPager);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the id to its full resource name so the error identifies which view the layout
        // lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
