/*
 * Handles the results of Retrofit calls for the player screen, with `type` choosing one of two
 * handlers. Type 0 takes a category list, puts an "全部" entry first if the list lacks one, and
 * binds the list to the category RecyclerView. Any other type takes the top-level config response
 * and writes its values into shared fields on MainActivity. It saves backup API URLs and settings
 * to SharedPreferences, fills the header, banner and tanchuang popup views, and restarts the
 * player. It then picks `cmsBaseUrl` and, if one is set, calls `loadCategories` and `loadVideos`.
 * Failures only log for type 0; other types call `fallbackToSavedCms`.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cmsplayer.AdItem;
import com.example.cmsplayer.ApiUrlItem;
import com.example.cmsplayer.CmsCategory;
import com.example.cmsplayer.CmsResponse;
import com.example.cmsplayer.MainActivity;
import com.example.cmsplayer.R;
import com.example.cmsplayer.TopData;
import com.example.cmsplayer.TopResponse;
import com.example.cmsplayer.UrlApiItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApiCallback implements Callback {
    /**
     * Chooses the branch in both `onResponse` and `onFailure`: 0 means the category list, any
     * other value means the top config.
     */
    public final int type;
    public final MainActivity activity;

    public ApiCallback(int type, MainActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        String bomiao;
        String appName;
        MainActivity mainActivity = this.activity;
        switch (this.type) {
            case 0:
                // A failed or empty category response returns without changing any views; unlike
                // the other branch there is no fallback.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                CmsResponse cmsResponse = (CmsResponse) response.body();
                List<CmsCategory> categoryList = cmsResponse != null ? cmsResponse.getCategoryList() : null;
                RecyclerView recyclerView = mainActivity.categoryRecyclerView;
                if (recyclerView == null) {
                    RuntimeChecks.throwUninitializedProperty("categoryRecyclerView");
                    // If the helper ever returned, `throw null` would raise a
                    // NullPointerException, so the method never goes on with a null view.
                    throw null;
                }
                recyclerView.setVisibility(0);
                // The layout may not contain this button, hence the null check before hiding it.
                View btnAllCategory = mainActivity.findViewById(R.id.btn_all_category);
                if (btnAllCategory != null) {
                    btnAllCategory.setVisibility(View.GONE);
                }
                ArrayList arrayList = new ArrayList();
                // 列表中已有“全部”分类（type_id 为 0 或名称为“全部”）时不再补充
                boolean hasAll = false;
                if (categoryList != null && !categoryList.isEmpty()) {
                    for (CmsCategory category : categoryList) {
                        if (category.getType_id() == 0 || RuntimeChecks.areEqual(category.getType_name(), "全部")) {
                            hasAll = true;
                            break;
                        }
                    }
                }
                // Example: categories with type_id 1 and 2 give [全部(0), 1, 2]. A list that already
                // has type_id 0 or the name "全部" is used unchanged. A null or empty list gives
                // just [全部].
                if (!hasAll) {
                    arrayList.add(new CmsCategory(0, "全部"));
                }
                if (categoryList != null && !categoryList.isEmpty()) {
                    arrayList.addAll(categoryList);
                }
                // The adapter and the click action get the same list instance, so both see the
                // same items in the same order.
                CategoryAdapter categoryAdapter = new CategoryAdapter(arrayList, new MainActivityAction(mainActivity, arrayList, 13));
                recyclerView.setAdapter(categoryAdapter);
                return;
            default:
                String prefsName = mainActivity.prefsName;
                // Unlike type 0, a failed or empty config response falls back to the saved CMS
                // settings.
                if (!response.isSuccessful() || response.body() == null) {
                    MainActivity.fallbackToSavedCms(mainActivity);
                    return;
                }
                TopResponse topResponse = (TopResponse) response.body();
                TopData data = topResponse != null ? topResponse.getData() : null;
                List urlapi = topResponse != null ? topResponse.getUrlapi() : null;
                // Backup URLs are stored only when `urlapi` is non-empty, so a response without
                // them keeps the earlier saved list.
                if (urlapi != null && !urlapi.isEmpty()) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = urlapi.iterator();
                    while (it.hasNext()) {
                        String url = ((UrlApiItem) it.next()).getUrl();
                        if (url != null) {
                            arrayList2.add(url);
                        }
                    }
                    // Null URLs are skipped, so items with URLs "a", null and "b" are saved as the
                    // JSON array ["a","b"].
                    String json = new Gson().toJson(arrayList2);
                    mainActivity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(mainActivity.backupApisKey, json).apply();
                }
                mainActivity.botuAdUrl = data != null ? data.getBotu() : null;
                Long seconds;
                // If data, bomiao or its parsed value is null, the seconds fall back to 0; a
                // bomiao of "15" that parses gives 15.
                mainActivity.botuAdSeconds = (data == null || (bomiao = data.getBomiao()) == null || (seconds = StringParsing.toLongOrNull(bomiao)) == null) ? 0L : seconds.longValue();
                mainActivity.shareUrl = data != null ? data.getShare_qrcode() : null;
                mainActivity.extraApis = topResponse != null ? topResponse.getApiurl() : null;
                mainActivity.customWebUrl = data != null ? data.getWeburl() : null;
                TextView textView = mainActivity.tvName;
                if (textView == null) {
                    RuntimeChecks.throwUninitializedProperty("tvName");
                    throw null;
                }
                // Missing data or a missing name shows the fallback text, and the title below does
                // the same.
                if (data == null || (appName = data.getName()) == null) {
                    appName = "Cms Player";
                }
                textView.setText(appName);
                TextView textView2 = mainActivity.tvTitle;
                if (textView2 == null) {
                    RuntimeChecks.throwUninitializedProperty("tvBiaoti");
                    throw null;
                }
                String biaoti;
                if (data == null || (biaoti = data.getBiaoti()) == null) {
                    biaoti = "Welcome to use";
                }
                textView2.setText(biaoti);
                String logo = data != null ? data.getLogo() : null;
                // A null or empty logo skips the Glide load, so `imgLogo` keeps whatever it showed
                // before.
                if (logo != null && logo.length() != 0) {
                    RequestBuilder logoRequest = Glide.with(mainActivity).load(logo);
                    ImageView imageView = mainActivity.imgLogo;
                    if (imageView == null) {
                        RuntimeChecks.throwUninitializedProperty("imgLogo");
                        throw null;
                    }
                    logoRequest.into(imageView);
                }
                LinearLayout linearLayout = (LinearLayout) mainActivity.findViewById(R.id.ad_container);
                List guanggao = topResponse != null ? topResponse.getGuanggao() : null;
                if (guanggao != null && !guanggao.isEmpty()) {
                    linearLayout.setVisibility(0);
                    // Old banner views are removed first, so a repeated response does not stack
                    // duplicate banners.
                    linearLayout.removeAllViews();
                    Iterator it2 = guanggao.iterator();
                    while (it2.hasNext()) {
                        AdItem adItem = (AdItem) it2.next();
                        ImageView imageView2 = new ImageView(mainActivity);
                        // Full width (-1) and a height of 50 dp in pixels; at a display density of
                        // 3.0 that is 150 px.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) TypedValue.applyDimension(1, 50.0f, mainActivity.getResources().getDisplayMetrics()));
                        layoutParams.setMargins(0, 0, 0, 0);
                        imageView2.setLayoutParams(layoutParams);
                        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mainActivity).load(adItem.getImg()).into(imageView2);
                        imageView2.setOnClickListener(new AdClickListener(mainActivity, adItem));
                        // `String.valueOf` turns a null img or url into the text "null", so the
                        // pair never holds null.
                        mainActivity.adImages.add(new ValuePair(String.valueOf(adItem.getImg()), String.valueOf(adItem.getUrl())));
                        linearLayout.addView(imageView2);
                    }
                } else {
                    linearLayout.setVisibility(8);
                }
                ImageView imageView3 = mainActivity.imgBotuAd;
                if (imageView3 == null) {
                    RuntimeChecks.throwUninitializedProperty("imgBotuAd");
                    throw null;
                }
                // The botu ad image and countdown are hidden and playback restarts from position 0
                // in each response.
                imageView3.setVisibility(8);
                View view = mainActivity.tvCountdown;
                if (view == null) {
                    RuntimeChecks.throwUninitializedProperty("tvCountdown");
                    throw null;
                }
                view.setVisibility(8);
                Player player = mainActivity.player;
                if (player != null) {
                    player.seekTo(0L);
                    player.play();
                }
                List<AdItem> tanchuang = topResponse != null ? topResponse.getTanchuang() : null;
                if (tanchuang != null && !tanchuang.isEmpty()) {
                    ArrayList arrayList3 = new ArrayList();
                    for (AdItem adItem2 : tanchuang) {
                        String img = adItem2.getImg();
                        // Only items with a non-empty img can be picked, so an item without an
                        // image never opens a popup.
                        if (img != null && img.length() != 0) {
                            arrayList3.add(adItem2);
                        }
                    }
                    if (!arrayList3.isEmpty()) {
                        // 从有图片的弹窗广告中随机选一个展示
                        AdItem popupAd = (AdItem) CollectionHelpers.random(arrayList3);
                        View dialogView = mainActivity.getLayoutInflater().inflate(R.layout.dialog_tanchuang, null);
                        // Because the dialog is not cancelable, the back key and outside touches
                        // do not close it.
                        AlertDialog dialog = new AlertDialog.Builder(mainActivity).setView(dialogView).setCancelable(false).create();
                        ImageView popupImage = (ImageView) dialogView.findViewById(R.id.img_tanchuang_ad);
                        MaterialButton closeButton = (MaterialButton) dialogView.findViewById(R.id.btn_close_tanchuang);
                        Glide.with(mainActivity).load(popupAd.getImg()).into(popupImage);
                        popupImage.setOnClickListener(new AdClickListener(popupAd, mainActivity));
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // A transparent window background leaves only the inflated layout
                            // visible.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        dialog.show();
                        // The close-button countdown starts only after the dialog is shown.
                        new CloseCountdownTimer(closeButton, dialog).start();
                    }
                }
                List<ApiUrlItem> apiList = topResponse != null ? topResponse.getApiurl() : null;
                // 优先使用已保存的接口，否则取返回的第一个接口并保存
                ValuePair savedApi = mainActivity.getSavedCmsConfig();
                if (savedApi != null) {
                    mainActivity.cmsBaseUrl = (String) savedApi.second;
                } else if (apiList != null && !apiList.isEmpty()) {
                    // Only the first entry is tried; an empty or null URL leaves `cmsBaseUrl`
                    // unchanged and saves nothing.
                    String firstUrl = apiList.get(0).getUrl();
                    if (firstUrl != null && firstUrl.length() != 0) {
                        mainActivity.cmsBaseUrl = firstUrl;
                        String name = apiList.get(0).getName();
                        // A missing name is saved as "默认", so the saved pair always has a name.
                        String apiName = name == null ? "默认" : name;
                        String apiUrl = mainActivity.cmsBaseUrl;
                        mainActivity.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(mainActivity.savedCmsNameKey, apiName).putString(mainActivity.savedCmsUrlKey, apiUrl).apply();
                    }
                }
                // Categories and the first page of videos load only when a base URL was set by the
                // saved config or the response; otherwise a short toast shows.
                if (mainActivity.cmsBaseUrl.length() > 0) {
                    mainActivity.loadCategories();
                    mainActivity.loadVideos(0, 1, false);
                } else {
                    Toast.makeText(mainActivity, "资源接口无效", 0).show();
                }
                return;
        }
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        MainActivity mainActivity = this.activity;
        switch (this.type) {
            case 0:
                // Category failures are only logged and the category views stay as they were.
                Log.e("CmsPlayer", "获取分类失败: " + th.getMessage());
                return;
            default:
                MainActivity.fallbackToSavedCms(mainActivity);
                return;
        }
    }
}
