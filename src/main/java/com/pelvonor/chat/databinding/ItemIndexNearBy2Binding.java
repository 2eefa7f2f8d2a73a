/*
 * Data binding for one card of the near list: it holds eight views and a NearBean model, and
 * writes the model's nickname and age-and-city text into two of those views. setNearBeanModel
 * stores the model, sets a dirty bit and requests a rebind. The data binding runtime later calls
 * executeBindings, which clears the flags and writes both texts. invalidateAll runs at the end of
 * construction, so the first pass happens even before any model is set. The dirty flags are read
 * and written only under the instance lock.
 */
package com.pelvonor.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvonor.chat.R;
import com.pelvonor.chat.modules.index.model.NearListModel;

/**
 * Data binding for item_index_near_by_2, one card of the two-column near list. The model fills the
 * nickname and the age and city line; the adapter fills the rest.
 */
public class ItemIndexNearBy2Binding extends ViewDataBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1-2 are the views tagged binding_1 and binding_2 in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 3);
        sViewsWithIds.put(R.id.avChatBgImg, 4);
        sViewsWithIds.put(R.id.status, 5);
        sViewsWithIds.put(R.id.roomState, 6);
        sViewsWithIds.put(R.id.avChatText, 7);
        sViewsWithIds.put(R.id.avChatPrice, 8);
    }

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView avChatBgImg;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView roomState;

    @NonNull
    public final TextView avChatText;

    @NonNull
    public final TextView avChatPrice;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView ageCity;

    @Bindable
    protected NearListModel.NearBean mNearBeanModel;

    public ItemIndexNearBy2Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout into a nine-slot array: slot 0 is the root, slots 1 and 2
        // are the tagged views, and slots 3 to 8 are the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ItemIndexNearBy2Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as the local field count means no observable fields are watched, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.nickname = (TextView) bindings[1];
        this.ageCity = (TextView) bindings[2];
        this.avatar = (ImageView) bindings[3];
        this.avChatBgImg = (ImageView) bindings[4];
        this.status = (TextView) bindings[5];
        this.roomState = (TextView) bindings[6];
        this.avChatText = (TextView) bindings[7];
        this.avChatPrice = (TextView) bindings[8];
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags that mapBindings used to locate slots 1 and 2, now that both
        // views are captured.
        this.nickname.setTag(null);
        this.ageCity.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public NearListModel.NearBean getNearBeanModel() {
        return mNearBeanModel;
    }

    public void setNearBeanModel(@Nullable NearListModel.NearBean nearBeanModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // model; requestRebind schedules that pass rather than running it at once.
        this.mNearBeanModel = nearBeanModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced by 0x2; executeBindings
            // here rewrites both views whatever bit is set, so nothing is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 6 is the id of the nearBeanModel variable.
        if (6 == variableId) {
            setNearBeanModel((NearListModel.NearBean) variable);
            return true;
        }
        // Any other id returns false, telling the caller this binding has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the model is read, so a setNearBeanModel call made
            // during the writes sets a new bit and requests another pass.
            mDirtyFlags = 0;
        }
        NearListModel.NearBean model = mNearBeanModel;
        nickname.setText(model == null ? null : model.getNickname());
        // A null model clears both texts.
        if (model == null) {
            ageCity.setText(null);
        } else {
            // Age and city are joined by one space and the result is trimmed, so a missing city
            // leaves no trailing space: age "25" with city null gives "25 " and then "25"; with
            // city "Rome" it gives "25 Rome".
            String city = model.getCity();
            // read nearBeanModel.ageDisplay + " " + nearBeanModel.city
            ageCity.setText((model.getAgeDisplay() + " " + (city == null ? "" : city)).trim());
        }
    }

    @NonNull
    public static ItemIndexNearBy2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // inflateInternal inflates item_index_near_by_2 with the default binding component and
        // returns the binding class tied to that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_index_near_by_2, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    /** 0x1 nearBeanModel, 0x2 full invalidation. */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
