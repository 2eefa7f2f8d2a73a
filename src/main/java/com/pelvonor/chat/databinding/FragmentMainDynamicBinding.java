/*
 * Holds direct references to the views of the fragment_main_dynamic layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes it to bind, which looks up the seven
 * required views by id in a fixed order. The holder is constructed only when every view is found.
 * The first one that is missing ends the lookup with a NullPointerException naming that id's
 * resource.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelvonor.chat.R;
import com.pelvonor.chat.customview.XiaMiTabLayout;
import com.pelvonor.chat.refactor.widget.NoNetworkTipsView;

public final class FragmentMainDynamicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NoNetworkTipsView noNetworkTips;

    @NonNull
    public final ImageView searchButton;

    @NonNull
    public final XiaMiTabLayout tabLayout;

    @NonNull
    public final LinearLayout topBarLinearLayout;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * Field for the view with id v_dynamic.
     */
    @NonNull
    public final ImageView vDynamic;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private so that instances come only from bind, after every view has been checked for null.
     */
    private FragmentMainDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull NoNetworkTipsView noNetworkTips,
            @NonNull ImageView searchButton, @NonNull XiaMiTabLayout tabLayout,
            @NonNull LinearLayout topBarLinearLayout, @NonNull ConstraintLayout topLayout,
            @NonNull ImageView vDynamic, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.noNetworkTips = noNetworkTips;
        this.searchButton = searchButton;
        this.tabLayout = tabLayout;
        this.topBarLinearLayout = topBarLinearLayout;
        this.topLayout = topLayout;
        this.vDynamic = vDynamic;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params and
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_main_dynamic, parent, false);
        if (attachToParent) {
            // Calling this with attachToParent true and parent null throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainDynamicBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a failed lookup it still names the missing view for the
        // message.
        int id;
        // The labeled block only groups the nested checks. When any lookup returns null, control
        // leaves the block and reaches the throw.
        missingId: {
            id = R.id.noNetworkTips;
            NoNetworkTipsView noNetworkTips = rootView.findViewById(id);
            if (noNetworkTips != null) {
                id = R.id.searchButton;
                ImageView searchButton = rootView.findViewById(id);
                if (searchButton != null) {
                    id = R.id.tabLayout;
                    XiaMiTabLayout tabLayout = rootView.findViewById(id);
                    if (tabLayout != null) {
                        id = R.id.topBarLinearLayout;
                        LinearLayout topBarLinearLayout = rootView.findViewById(id);
                        if (topBarLinearLayout != null) {
                            id = R.id.topLayout;
                            ConstraintLayout topLayout = rootView.findViewById(id);
                            if (topLayout != null) {
                                id = R.id.v_dynamic;
                                ImageView vDynamic = rootView.findViewById(id);
                                if (vDynamic != null) {
                                    id = R.id.viewPager;
                                    ViewPager viewPager = rootView.findViewById(id);
                                    if (viewPager != null) {
                                        // The cast throws ClassCastException if the supplied root
                                        // is not a ConstraintLayout.
                                        return new FragmentMainDynamicBinding((ConstraintLayout) rootView, noNetworkTips,
                                                searchButton, tabLayout, topBarLinearLayout, topLayout, vDynamic,
                                                viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id into its package:type/name form for the error
        // text.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
