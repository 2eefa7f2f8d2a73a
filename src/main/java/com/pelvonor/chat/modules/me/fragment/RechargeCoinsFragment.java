package com.pelvonor.chat.modules.me.fragment;

import androidx.fragment.app.Fragment;

/**
 * The coin recharge page. It holds the shape of user/info's fav list answer (FavListModel),
 * which BaituApiService.getFavInfo reads into.
 */
public class RechargeCoinsFragment extends Fragment {

    public static class FavListModel {

        public static class FavListBean {
        }
    }
}
