/*
 * setNearBeanModel stores the model, sets dirty bit 0x1, notifies observers of property 6 and
 * requests a rebind. executeBindings later takes and clears the flags under the instance lock,
 * returns early if neither bit is set, and otherwise writes every bound view in one pass. Both the
 * avatar and each post photo are loaded through the loadImage function of IndexBindingAdapterKt.
 * The constructor ends with invalidateAll, so the first pass runs even if no model is ever set;
 * that pass leaves the texts empty and hides all three photos.
 */
package com.pelvonor.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvonor.chat.R;

/**
 * Binds one near-list row to its NearBean: the avatar, the nickname, the job, height and income
 * line and up to three post photos. The other row views are filled by the list adapter.
 */
public class ItemIndexNearByGirlBindingImpl extends ItemIndexNearByGirlBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1-6 are the views tagged binding_1..binding_6 in the layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audioTime, 7);
        sViewsWithIds.put(R.id.dot, 8);
        sViewsWithIds.put(R.id.ivHello, 9);
        sViewsWithIds.put(R.id.ivIdentityVerification, 10);
        sViewsWithIds.put(R.id.ivVipTag, 11);
        sViewsWithIds.put(R.id.ivWaveView, 12);
        sViewsWithIds.put(R.id.llHello, 13);
        sViewsWithIds.put(R.id.llVoiceSign, 14);
        sViewsWithIds.put(R.id.location_age_bg, 15);
        sViewsWithIds.put(R.id.playToggleIv, 16);
        sViewsWithIds.put(R.id.tvLocationCity, 17);
        sViewsWithIds.put(R.id.tvOnline, 18);
        sViewsWithIds.put(R.id.tvSign, 19);
        sViewsWithIds.put(R.id.tvUserAge, 20);
        sViewsWithIds.put(R.id.vLine, 21);
    }

    public ItemIndexNearByGirlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 22-slot array: slot 0 is the root, slots 1 to 6 are the tagged
        // views, and slots 7 to 21 are the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private ItemIndexNearByGirlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the parent constructor's parameter order, not in slot order: the
        // first view argument is slot 7 and the second is slot 1. A change to the layout's tags or
        // ids must therefore keep this list in step with the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[21]
            );
        ((View) bindings[0]).setTag(null);
        // Clears the binding tags on the six tagged views once they are captured.
        this.avatar.setTag(null);
        this.nickname.setTag(null);
        this.tvUserInfo.setTag(null);
        this.dynamicPic1.setTag(null);
        this.dynamicPic2.setTag(null);
        this.dynamicPic3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 instead of ORing it in, which replaces any pending bit; either bit alone
            // is enough to pass the check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 6 is the id of the nearBeanModel variable.
        if (6 == variableId) {
            setNearBeanModel((com.pelvonor.chat.modules.index.model.NearListModel.NearBean) variable);
            return true;
        }
        // Any other id returns false, so the caller knows this binding has no such variable.
        return false;
    }

    @Override
    public void setNearBeanModel(@Nullable com.pelvonor.chat.modules.index.model.NearListModel.NearBean NearBeanModel) {
        this.mNearBeanModel = NearBeanModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers registered on this binding of property 6; the views themselves are
        // rewritten later, in the pass that requestRebind schedules.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skips the pass only when both the model bit and the full-invalidation bit are clear;
        // flags of 0x1, 0x2 or the initial all-ones value all continue.
        if ((dirtyFlags & 0x3L) == 0) return;
        com.pelvonor.chat.modules.index.model.NearListModel.NearBean model = mNearBeanModel;
        String avatarUrl = null;
        String nicknameText = null;
        String userInfoText = null;
        java.util.List<com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList> photos = null;
        // With a null model all four values stay null: loadImage gets a null url, both texts are
        // cleared, and bindPhoto hides all three photos.
        if (model != null) {
            avatarUrl = model.getAvatar();
            nicknameText = model.getNickname();
            // read nearBeanModel.jobDisplay + nearBeanModel.detailHeightDisplay + nearBeanModel.yearIncome
            userInfoText = model.getJobDisplay() + model.getDetailHeightDisplay() + model.getYearIncome();
            // The list may be null or hold fewer than three entries; bindPhoto handles both cases
            // per index.
            photos = model.getDynamic_photo_list();
        }
        com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(this.avatar, avatarUrl);
        this.nickname.setText(nicknameText);
        // userInfoText joins job, height and income with no separator, so any spacing must already
        // be part of the getters' strings.
        this.tvUserInfo.setText(userInfoText);
        bindPhoto(this.dynamicPic1, photos, 0);
        bindPhoto(this.dynamicPic2, photos, 1);
        bindPhoto(this.dynamicPic3, photos, 2);
    }

    /** app:url="@{nearBeanModel.dynamic_photo_list[index].filename}", shown only when that photo exists. */
    private static void bindPhoto(com.facebook.drawee.view.SimpleDraweeView view,
            @Nullable java.util.List<com.pelvonor.chat.modules.index.model.NearListModel.NearBean.DynamicPhotoList> photos, int index) {
        // Example: a list of two photos gives has true for indexes 0 and 1 and false for 2, so the
        // third view is GONE; a null entry hides its view in the same way.
        boolean has = photos != null && photos.size() > index && photos.get(index) != null;
        view.setVisibility(has ? View.VISIBLE : View.GONE);
        // The image is loaded only when the view is shown, so a hidden view keeps whatever it last
        // displayed.
        if (has) {
            com.pelvonor.chat.modules.index.adapter.IndexBindingAdapterKt.loadImage(view, photos.get(index).getFilename());
        }
    }

    /**
     * 0x1 nearBeanModel, 0x2 full invalidation. Starts with every bit set until the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
