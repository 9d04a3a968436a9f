/*
 * Runs a CMS-style video browser and player. It builds request URLs from cmsBaseUrl for category
 * lists (ac=list) and paged detail lists (ac=detail, with optional t, wd and pg), sends them
 * through a per-call Retrofit client, and plays chosen episodes in the ExoPlayer inside the
 * layout. API sources are kept in SharedPreferences under the key fields and offered in a dialog:
 * its backup tab is read from preferences, and its history tab merges a remote list with a local
 * list capped at eight. Remote bodies pass through decryptResponse, which tries AES with two
 * native keys and falls back to the raw text; the static loaders block on HttpURLConnection, so
 * they must run off the main thread, and each hands its result back with runOnUiThread. The
 * constructor loads the native library before any native method is used, and onCreate either calls
 * loadTopConfig with the stored main URL or opens the API dialog.
 */
package com.example.cmsplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.AdConfigApplier;
import unnamed.ApiCallback;
import unnamed.ApiInterceptor;
import unnamed.ApiItemClickListener;
import unnamed.ApiListResultRunnable;
import unnamed.ApiLoadRunnable;
import unnamed.ApiSelectClickListener;
import unnamed.ApiTabClickListener;
import unnamed.BooleanHolder;
import unnamed.CategoryExpandClickListener;
import unnamed.ClipOrOpenClickListener;
import unnamed.CloseAdClickListener;
import unnamed.CloseHelpers;
import unnamed.CollectionHelpers;
import unnamed.DialogDismissListener;
import unnamed.EmptyListImpl;
import unnamed.HistoryApiResultRunnable;
import unnamed.IoHelpers;
import unnamed.LineClickListener;
import unnamed.ListHelpers;
import unnamed.MainBackCallback;
import unnamed.MainCallbacks;
import unnamed.MainClickListener;
import unnamed.MainRunnable;
import unnamed.MainViewClickListener;
import unnamed.MovieScrollListener;
import unnamed.MovieTouchListener;
import unnamed.PlayerControlClickListener;
import unnamed.PlayerEventListener;
import unnamed.SpeedTestRunnable;
import unnamed.StringHelpers;
import unnamed.TextCharsets;
import unnamed.TouchState;
import unnamed.ValuePair;
import unnamed.VideoAdapter;
import unnamed.VideoListCallback;
import unnamed.WebLayerClient;
import unnamed.WebMenuToggleListener;
import unnamed.WebRefreshClickListener;

@UnstableApi
public final class MainActivity extends AppCompatActivity {
    public static String lastApiUrl;
    public boolean isBusy;
    public CountDownTimer countDownTimer;
    public TextView tvTitle;
    public TextView tvPlayingTitle;
    public RecyclerView categoryRecyclerView;
    public LinearLayout layoutPlayingStatus;
    public ImageView imgLogo;
    public ExoPlayer player;
    public boolean categoryExpanded;
    /**
     * The video whose episode dialog was opened last; showEpisodeDialog sets it before building
     * the dialog.
     */
    public CmsVideo currentVideo;
    public boolean isLoading;
    /**
     * Type id of the last loadVideos request that actually ran; 0 means no t= filter was added.
     */
    public int currentTypeId;
    public VideoAdapter videoAdapter;
    public boolean isActive;
    public String botuAdUrl;
    public long botuAdSeconds;
    public String shareUrl;
    /**
     * Entries appended after the remote list in loadApiList, even when the remote fetch failed;
     * null or empty adds nothing.
     */
    public List extraApis;
    public RecyclerView movieRecyclerView;
    public TextView tvCountdown;
    public TextView tvName;
    public EditText etSearch;
    public ImageView imgBotuAd;
    public PlayerView playerView;
    public ImageView btnSearchIcon;
    /**
     * When non-empty, used by showWebLayer in place of the native web-layer URL.
     */
    public String customWebUrl;
    /**
     * Set after the first showWebLayer configures and loads the WebView; later calls only make the
     * layer visible, so a changed URL is not loaded.
     */
    public boolean webViewLoaded;
    public FrameLayout webLayerContainer;
    public WebView webView;
    public boolean isFullscreen;
    public ViewGroup originalParent;
    public int originalIndex;
    public ViewGroup.LayoutParams originalLayoutParams;
    /**
     * Launches a GetContent picker whose result goes to MainCallbacks.
     */
    public final ActivityResultLauncher<String> resultLauncher;
    /**
     * Base of every CMS request; parameters are appended with '&' if it already holds '?',
     * otherwise with '?'. Starts empty.
     */
    public String cmsBaseUrl;
    /**
     * Pairs picked at random in showEpisodeDialog; the first element is loaded as the ad image and
     * the whole pair goes to the click listener.
     */
    public final ArrayList adImages;
    /**
     * Substring used to choose the initially selected playback line; empty means the first valid
     * line.
     */
    public String preferredLine;
    public int currentPage;
    public int pageCount;
    /**
     * Preference file name and keys; every read and write below opens this file in private mode
     * (0).
     */
    public final String prefsName;
    public final String mainApiUrlKey;
    public final String backupApisKey;
    public final String localHistoryApisKey;
    public final String savedCmsUrlKey;
    public final String savedCmsNameKey;
    /**
     * Compared with the "banben" field of the ad config; a non-empty, different value together
     * with a "newapp" link triggers the delayed update prompt.
     */
    public final String appVersion;
    /**
     * When non-empty, loadVideos adds it URI-encoded as the wd= parameter.
     */
    public String searchKeyword;
    /**
     * Registered with the back-press dispatcher at the end of onCreate.
     */
    public final MainBackCallback backPressedCallback;

    public MainActivity() {
        // Every native method below resolves from this library, so it has to be loaded before any
        // of them is called, which the constructor guarantees.
        System.loadLibrary("cms_sec");

        // 注册 Activity 结果回调
        MainCallbacks callback = new MainCallbacks(this);
        // The Activity Result API requires a launcher to be registered before the activity is
        // started; registering in the constructor meets that rule.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), callback);

        cmsBaseUrl = "";
        adImages = new ArrayList<>();
        preferredLine = "";
        currentPage = 1;
        pageCount = 1;
        prefsName = "CmsPlayerPrefs";
        mainApiUrlKey = "main_api_url";
        backupApisKey = "backup_apis_json";
        localHistoryApisKey = "local_history_apis_json";
        savedCmsUrlKey = "saved_cms_url";
        savedCmsNameKey = "saved_cms_name";
        appVersion = "v1";
        searchKeyword = "";
        backPressedCallback = new MainBackCallback(this);
    }

    /**
     * Recovery path when the main API fails. With a saved CMS pair it switches cmsBaseUrl to the
     * saved URL, reloads the categories and page 1 of all types, shows a long toast and still
     * opens the API dialog. Without one it shows a different long toast and opens the dialog, so
     * both branches end in the API dialog.
     */
    public static final void fallbackToSavedCms(MainActivity activity) {
        ValuePair savedCms = activity.getSavedCmsConfig();
        if (savedCms != null) {
            // getSavedCmsConfig puts the name first and the URL second, so the second element is
            // the base URL.
            activity.cmsBaseUrl = (String) savedCms.second;
            activity.loadCategories();
            // Type id 0 adds no t= filter, page 1 is the first page, and append is false for
            // VideoListCallback.
            activity.loadVideos(0, 1, false);
            Toast.makeText(activity,
                    "\u63a5\u53e3\u5931\u6548\uff0c\u8bf7\u9009\u62e9\u5907\u7528\u63a5\u53e3\u6216\u8005\u9009\u62e9API\u73b0\u6709\u8d44\u6e90\u4f7f\u7528",
                    1).show();
            activity.showApiDialog();
            return;
        }
        Toast.makeText(activity,
                "\u7f51\u7edc\u65ad\u5f00\u4e14\u65e0\u53ef\u7528\u8d44\u6e90\uff0c\u8bf7\u914d\u7f6e\u65b0\u63a5\u53e3",
                1).show();
        activity.showApiDialog();
    }

    /**
     * Fetches the resource API list from the native URL with 3-second connect and read timeouts,
     * decrypts it and parses it with Gson into ApiUrlItem objects. It then appends extraApis and
     * posts everything to ApiListResultRunnable on the UI thread. A non-2xx status or an exception
     * sets hasError, but the extra entries are still delivered along with the flag.
     */
    public static void loadApiList(MainActivity activity, LinearLayout container, AlertDialog dialog) {
        ArrayList apiList = new ArrayList<>();
        // A mutable holder, so the flag's final value can be handed to the runnable at the end.
        BooleanHolder hasError = new BooleanHolder();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(activity.getResourceApiUrl()).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            // Only 200–299 is accepted; for example, 304 or 404 sets the error flag without
            // reading the body.
            if (200 > code || code >= 300) {
                hasError.value = true;
            } else {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), TextCharsets.UTF_8), 8192);
                String responseText;
                try {
                    responseText = IoHelpers.readText(reader);
                } catch (Throwable t) {
                    // The reader is closed with the failure attached and the same throwable is
                    // rethrown; if it is an Exception, the outer catch turns it into hasError.
                    CloseHelpers.closeFinally(reader, t);
                    throw t;
                }
                reader.close();
                String realJson = activity.decryptResponse(responseText);
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds ApiUrlItem objects rather than raw maps.
                Type listType = new TypeToken<List<? extends ApiUrlItem>>() {
                }.getType();
                Collection remoteApis = (List) new Gson().fromJson(realJson, listType);
                if (!remoteApis.isEmpty()) {
                    apiList.addAll(remoteApis);
                }
            }
        } catch (Exception e) {
            hasError.value = true;
            Log.e("CmsPlayer", "\u5217\u8868\u83b7\u53d6\u5931\u8d25", e);
        }
        Collection extra = activity.extraApis;
        if (extra != null && !extra.isEmpty()) {
            apiList.addAll(extra);
        }
        // The container and dialog are views, so the result is applied through runOnUiThread
        // instead of on this worker thread.
        activity.runOnUiThread(new ApiListResultRunnable(container, activity, dialog, hasError, apiList, 1));
    }

    /**
     * Accepts only strings that start with "http" (case ignored) and whose path, cut at the '?'
     * the helper finds, ends in one of eight media extensions compared in lower case. For example,
     * an http address ending "Movie.MP4?t=1" gives a path ending ".mp4" and returns true, while
     * the same address ending ".html" returns false; non-http strings return false at once.
     */
    public static final boolean isMediaUrl(String url) {
        if (StringHelpers.startsWith(url, "http", true)) {
            int queryIndex = StringHelpers.indexOf(url, "?", 0, 6);
            String path = (queryIndex != -1 ? url.substring(0, queryIndex) : url).toLowerCase(Locale.ROOT);
            if (path.endsWith(".m3u8") || path.endsWith(".mp4") || path.endsWith(".flv") || path.endsWith(".mkv")
                    || path.endsWith(".avi") || path.endsWith(".mp3") || path.endsWith(".m4a") || path.endsWith(".aac")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the share dialog only when shareUrl is non-empty. Glide loads that URL as the QR
     * image, and the stored main API URL is encrypted with the DIY key into a code that the copy
     * button passes to ClipOrOpenClickListener. Without a main URL a placeholder message replaces
     * the code, and if encryption returns null a fixed message is used; without shareUrl only a
     * short toast appears.
     */
    public static void showShareDialog(MainActivity activity) {
        String qrCodeUrl = activity.shareUrl;
        if (qrCodeUrl != null && qrCodeUrl.length() != 0) {
            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_share, null);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
            ImageView imgQrcode = (ImageView) dialogView.findViewById(R.id.img_qrcode);
            View btnClose = dialogView.findViewById(R.id.btn_close_dialog);
            TextView tvApiCode = (TextView) dialogView.findViewById(R.id.tv_share_api_code);
            View btnCopy = dialogView.findViewById(R.id.btn_copy_api_code);
            String apiUrl = activity.getMainApiUrl();
            if (apiUrl == null) {
                apiUrl = "";
            }
            String apiCode;
            if (apiUrl.length() > 0) {
                apiCode = encrypt(apiUrl, activity.getDiyKey());
                if (apiCode == null) {
                    apiCode = "\u5bc6\u4ee4\u751f\u6210\u5931\u8d25";
                }
            } else {
                apiCode = "\u6682\u672a\u52a0\u8f7d\u6709\u6548\u63a5\u53e3";
            }
            if (tvApiCode != null) {
                tvApiCode.setText(apiCode);
            }
            if (btnCopy != null) {
                btnCopy.setOnClickListener(new ClipOrOpenClickListener(apiCode, activity, 0));
            }
            // Glide loads the image asynchronously, so the dialog can show before the QR code
            // arrives.
            Glide.with(activity).load(qrCodeUrl).into(imgQrcode);
            btnClose.setOnClickListener(new DialogDismissListener(dialog, 0));
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background (color 0) lets the layout's own background show
                // without the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.show();
            return;
        }
        Toast.makeText(activity, "Cms Player", 0).show();
    }

    /**
     * AES encryption with a 16-byte key: the UTF-8 key bytes are cut or zero-padded to 16, so a
     * 20-byte key keeps its first 16 and a 10-byte key gets 6 zero bytes appended. It uses ECB
     * with PKCS5 padding, and the Base64 output uses NO_WRAP (flag 2), so it contains no line
     * breaks. Input that is all whitespace, including empty, returns "" without encrypting; any
     * exception, such as one from a null argument, is logged and returns null.
     */
    public static String encrypt(String plainText, String key) {
        try {
            // Both Java whitespace and Unicode space characters count as blank.
            boolean blank = true;
            for (int index = 0; index < plainText.length(); index++) {
                char ch = plainText.charAt(index);
                if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                return "";
            }
            Charset charset = TextCharsets.UTF_8;
            byte[] keyBytes = Arrays.copyOf(key.getBytes(charset), 16);
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, spec);
            return Base64.encodeToString(cipher.doFinal(plainText.getBytes(charset)), 2);
        } catch (Exception e) {
            Log.e("CmsPlayer", "\u6570\u636e\u52a0\u5bc6\u5931\u8d25: " + e.getMessage());
            return null;
        }
    }

    /**
     * Styles the two tabs and fills apiListContainer for the chosen one. The backup tab reads a
     * JSON string list from preferences synchronously and renders it with populateApiList. The
     * history tab shows a loading label and starts ApiLoadRunnable on a new thread, so its rows
     * arrive later.
     */
    public static final void switchTab(MaterialButton backupTab, MaterialButton historyTab, MainActivity activity,
            LinearLayout apiListContainer, AlertDialog dialog, boolean isBackupTab) {
        // -1 is opaque white and -16777216 is opaque black; both tabs keep black text, and only
        // the tint marks the active tab.
        ColorStateList activeColor = ColorStateList.valueOf(-1);
        ColorStateList inactiveColor = ColorStateList.valueOf(Color.parseColor("#666666"));
        if (isBackupTab) {
            backupTab.setBackgroundTintList(activeColor);
            backupTab.setTextColor(-16777216);
            historyTab.setBackgroundTintList(inactiveColor);
            historyTab.setTextColor(-16777216);
            String json = activity.getSharedPreferences(activity.prefsName, 0).getString(activity.backupApisKey, "");
            List apiList;
            // A missing or empty preference gives the shared empty list, which populateApiList
            // renders as its single empty-state label.
            if (json != null && json.length() != 0) {
                Type backupType = new TypeToken<List<? extends String>>() {
                }.getType();
                apiList = (List) new Gson().fromJson(json, backupType);
            } else {
                apiList = EmptyListImpl.INSTANCE;
            }
            populateApiList(apiListContainer, activity, dialog, apiList);
            return;
        }
        historyTab.setBackgroundTintList(activeColor);
        historyTab.setTextColor(-16777216);
        backupTab.setBackgroundTintList(inactiveColor);
        backupTab.setTextColor(-16777216);
        // Old rows are cleared first, so the loading label is the only child until results are
        // posted.
        apiListContainer.removeAllViews();
        TextView loadingTv = new TextView(activity);
        loadingTv.setText("正在加载以往本地接口...");
        loadingTv.setTextColor(Color.parseColor("#AAAAAA"));
        loadingTv.setGravity(17);
        loadingTv.setPadding(0, 40, 0, 0);
        apiListContainer.addView(loadingTv);
        new Thread(new ApiLoadRunnable(activity, apiListContainer, dialog, 1)).start();
    }

    /**
     * Builds the ad-config request: the main API URL is encrypted with the DIY key, URL-encoded
     * and passed to the native URL builder. A 2xx body is decrypted and read as JSON, with missing
     * fields becoming "". The video, image and link fields then go to AdConfigApplier on the UI
     * thread. A non-2xx status returns silently, and every exception is only logged.
     */
    public static void loadAdConfig(MainActivity activity, ImageView adImage, FrameLayout adContainer) {
        try {
            String apiUrl = activity.getMainApiUrl();
            // A null main URL becomes "", which encrypt also turns into "", so the request still
            // goes out with an empty code.
            String apiCode = encrypt(apiUrl == null ? "" : apiUrl, activity.getDiyKey());
            // URLEncoder.encode needs a non-null string, so a null from a failed encryption is
            // replaced by "".
            String encodedCode = URLEncoder.encode(apiCode == null ? "" : apiCode, "UTF-8");
            String adConfigUrl = activity.getAdConfigUrl(encodedCode);
            HttpURLConnection conn = (HttpURLConnection) new URL(adConfigUrl).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            if (200 > code || code >= 300) {
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), TextCharsets.UTF_8), 8192);
            String responseText;
            try {
                responseText = IoHelpers.readText(reader);
            } catch (Throwable t) {
                CloseHelpers.closeFinally(reader, t);
                throw t;
            }
            reader.close();
            JSONObject config = new JSONObject(activity.decryptResponse(responseText));
            String video = config.optString("video", "");
            String img = config.optString("img", "");
            String url = config.optString("url", "");
            String version = config.optString("banben", "");
            String newAppUrl = config.optString("newapp", "");
            // 版本不一致且提供了新版地址时，延迟提示更新
            if (version.length() > 0 && !version.equals(activity.appVersion)) {
                if (newAppUrl.length() > 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new MainRunnable(activity, version, newAppUrl, 4), 10000L);
                }
            }
            activity.runOnUiThread(new AdConfigApplier(activity, video, img, adImage, adContainer, url));
        } catch (Exception e) {
            Log.e("CmsPlayer", "Cms Player tool", e);
        }
    }

    /**
     * Builds the history list. A remote JSON string list from the native history URL (decrypted)
     * comes first, then the locally saved history, and duplicates are removed by a LinkedHashSet
     * that keeps each URL's first position. For example, remote [A, B] plus local [B, C] gives [A,
     * B, C]. A failed or non-2xx fetch leaves only the local entries, and the result is posted to
     * HistoryApiResultRunnable on the UI thread.
     */
    public static void loadHistoryApis(MainActivity activity, LinearLayout apiListContainer, AlertDialog dialog) {
        ArrayList combinedApis = new ArrayList<>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(activity.getHistoryApiUrl()).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            int code = conn.getResponseCode();
            if (200 <= code && code < 300) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), TextCharsets.UTF_8), 8192);
                String encryptedResponse;
                try {
                    encryptedResponse = IoHelpers.readText(reader);
                } catch (Throwable t) {
                    CloseHelpers.closeFinally(reader, t);
                    throw t;
                }
                reader.close();
                String decryptedJson = activity.decryptResponse(encryptedResponse);
                Type listType = new TypeToken<List<? extends String>>() {
                }.getType();
                // If Gson reads the body as null, addAll throws; the catch below logs it, and the
                // local entries are still added afterwards.
                combinedApis.addAll((List) new Gson().fromJson(decryptedJson, listType));
            }
        } catch (Exception e) {
            Log.e("CmsPlayer", "\u83b7\u53d6\u4ee5\u5f80\u63a5\u53e3\u5931\u8d25", e);
        }

        // 追加本地离线保存的历史接口
        combinedApis.addAll(activity.getSavedLocalHistoryApis());

        // 去重
        Collection uniqueApis = new LinkedHashSet<>(combinedApis);
        int size = uniqueApis.size();
        // Zero entries give the shared empty list, one entry gives a single-element list, and more
        // give a new ArrayList in set order.
        List finalApiList = size != 0
                ? size != 1 ? new ArrayList<>(uniqueApis)
                : ListHelpers.listOf(uniqueApis instanceof List ? ((List) uniqueApis).get(0) : uniqueApis.iterator().next())
                : EmptyListImpl.INSTANCE;

        activity.runOnUiThread(new HistoryApiResultRunnable(finalApiList, activity, apiListContainer, dialog, 1));
    }

    /**
     * Inverse of encrypt, with the same 16-byte key derivation: Base64 with default flags is
     * decoded, then AES/ECB/PKCS5 decrypts it and the bytes are read as UTF-8. A blank input is
     * returned unchanged rather than as "". Any failure, such as bad Base64, a failed padding
     * check or a null input, returns null without logging, and decryptResponse uses that null to
     * try the next key.
     */
    public static String decrypt(String cipherText, String key) {
        try {
            boolean blank = true;
            for (int index = 0; index < cipherText.length(); index++) {
                char ch = cipherText.charAt(index);
                if (!Character.isWhitespace(ch) && !Character.isSpaceChar(ch)) {
                    blank = false;
                    break;
                }
            }
            if (blank) {
                return cipherText;
            }
            Charset charset = TextCharsets.UTF_8;
            byte[] keyBytes = Arrays.copyOf(key.getBytes(charset), 16);
            SecretKeySpec spec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, spec);
            byte[] plainBytes = cipher.doFinal(Base64.decode(cipherText, 0));
            return new String(plainBytes, charset);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds apiListContainer with one row per URL: the URL on one ellipsized line, a speed
     * label, and a button wired to ApiSelectClickListener. Each row starts its own
     * SpeedTestRunnable thread, so N URLs start N threads at once. An empty list shows one
     * centered label. Elements are cast to String, so a list of other objects throws
     * ClassCastException inside the loop. It creates and attaches views, so it belongs on the UI
     * thread.
     */
    public static final void populateApiList(LinearLayout apiListContainer, MainActivity activity, AlertDialog dialog, List list) {
        apiListContainer.removeAllViews();
        if (list.isEmpty()) {
            TextView emptyTv = new TextView(activity);
            emptyTv.setText("暂无数据");
            emptyTv.setTextColor(Color.parseColor("#555555"));
            emptyTv.setGravity(17);
            emptyTv.setPadding(0, 40, 0, 0);
            apiListContainer.addView(emptyTv);
            return;
        }

        for (String apiUrl : (List<String>) list) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.setMargins(0, 0, 0, 20);
            row.setLayoutParams(rowParams);

            TextView tvUrl = new TextView(activity);
            tvUrl.setText(apiUrl);
            tvUrl.setTextColor(Color.WHITE);
            tvUrl.setTextSize(13);
            tvUrl.setMaxLines(1);
            tvUrl.setEllipsize(TextUtils.TruncateAt.END);
            // Width 0 with weight 1 gives the URL all the space left after the speed label and the
            // button.
            LinearLayout.LayoutParams urlParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            tvUrl.setLayoutParams(urlParams);

            TextView tvSpeed = new TextView(activity);
            tvSpeed.setText("测速中...");
            tvSpeed.setTextColor(Color.parseColor("#FFA500"));
            tvSpeed.setTextSize(11);
            tvSpeed.setPadding(16, 0, 16, 0);

            com.google.android.material.button.MaterialButton btnUse = new com.google.android.material.button.MaterialButton(activity);
            btnUse.setText("使用");
            btnUse.setTextSize(11);
            btnUse.setTextColor(Color.WHITE);
            btnUse.setCornerRadius(8);
            btnUse.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#1E90FF")));
            btnUse.setInsetTop(0);
            btnUse.setInsetBottom(0);
            btnUse.setMinWidth(0);
            btnUse.setMinHeight(0);
            // The button is a fixed 80 px high and as wide as its text, since the minimum sizes
            // and insets were zeroed above.
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 80);
            btnUse.setLayoutParams(btnParams);

            btnUse.setOnClickListener(new ApiSelectClickListener(btnUse, activity, apiUrl, dialog, 1));

            row.addView(tvUrl);
            row.addView(tvSpeed);
            row.addView(btnUse);
            apiListContainer.addView(row);

            new Thread(new SpeedTestRunnable(apiUrl, activity, tvSpeed, 0)).start();
        }
    }

    /**
     * Shows the web layer, using customWebUrl when it is non-empty and the native web-layer URL
     * otherwise. Only the first call enables JavaScript and DOM storage, sets the client and loads
     * the URL. After that, webViewLoaded stays true, so later calls just make the container
     * visible (0) and keep the current page.
     */
    public static void showWebLayer(MainActivity activity) {
        String url;
        String customUrl = activity.customWebUrl;
        if (customUrl != null && customUrl.length() != 0) {
            url = activity.customWebUrl;
        } else {
            url = activity.getWebLayerUrl();
        }
        activity.webLayerContainer.setVisibility(0);
        if (!activity.webViewLoaded) {
            activity.webView.getSettings().setJavaScriptEnabled(true);
            activity.webView.getSettings().setDomStorageEnabled(true);
            activity.webView.setWebViewClient(new WebLayerClient(activity));
            activity.webView.loadUrl(url);
            activity.webViewLoaded = true;
        }
    }

    /**
     * Opens the episode dialog: title, plain-text summary, a random ad, then one button per valid
     * playback line. The play URL is split into line groups on "$$$", each group into episodes on
     * "#", and each episode on "$", with the second part taken as the media URL. Each line
     * button's listener receives the group, the episode grid, the dialog and the full button list,
     * and one button is clicked automatically. Parsing errors are logged, and the dialog still
     * shows.
     */
    public final void showEpisodeDialog(CmsVideo cmsVideo) {
        currentVideo = cmsVideo;

        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_episodes, null);
        AlertDialog episodeDialog = new AlertDialog.Builder(this).setView(dialogView).create();

        TextView tvTitle = dialogView.findViewById(R.id.tv_dialog_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_dialog_content);
        ImageView dialogAdImage = dialogView.findViewById(R.id.img_dialog_ad);
        LinearLayout layoutLines = dialogView.findViewById(R.id.layout_lines);
        GridLayout gridEpisodes = dialogView.findViewById(R.id.grid_episodes);

        tvTitle.setText("选集：" + cmsVideo.getVod_name());

        // 1. 渲染手机版详情简介
        String rawContent = cmsVideo.getVod_content();
        // HTML tags are stripped and the text is trimmed; a null summary renders the placeholder
        // text instead.
        String cleanContent = StringHelpers.trim(Html.fromHtml(rawContent != null ? rawContent : "暂无简介", Html.FROM_HTML_MODE_LEGACY).toString()).toString();
        if (cleanContent.length() == 0) cleanContent = "暂无简介";
        // For example, a 200-character summary shows its first 150 characters plus "...", 153 in
        // total.
        if (cleanContent.length() > 150) cleanContent = cleanContent.substring(0, 150) + "...";
        tvContent.setText(cleanContent);

        // 2. 下发广告位
        if (!adImages.isEmpty()) {
            dialogAdImage.setVisibility(View.VISIBLE);
            // A fresh random pair is chosen each time the dialog opens.
            ValuePair ad = (ValuePair) CollectionHelpers.random(adImages);
            Glide.with(this).load((String) ad.first).into(dialogAdImage);
            dialogAdImage.setOnClickListener(new MainViewClickListener(this, ad, 0));
        }

        // 3. 执行多线路拆分与选集 Grid 渲染
        String playUrlStr = cmsVideo.getVod_play_url();
        if (playUrlStr != null && playUrlStr.length() != 0) {
            try {
                List lineGroups = StringHelpers.split(playUrlStr, new String[]{"$$$"});
                ArrayList validLines = new ArrayList();
                for (Object lineGroup : lineGroups) {
                    String group = (String) lineGroup;
                    List episodes = StringHelpers.split(group, new String[]{"#"});
                    if (episodes.isEmpty()) continue;

                    // 验证该线路所有集是否全为无效数据
                    boolean isValidLine = false;
                    // One media URL is enough to keep a line. An episode made of a name, "$" and
                    // an http address ending ".m3u8" validates its group, while a group whose
                    // second parts all point to web pages is dropped. An episode without "$" has
                    // fewer than two parts and counts as invalid.
                    for (Object episode : episodes) {
                        List parts = StringHelpers.split((String) episode, new String[]{"$"});
                        if (parts.size() >= 2) {
                            String realUrl = StringHelpers.trim((String) parts.get(1)).toString();
                            if (isMediaUrl(realUrl)) {
                                isValidLine = true;
                                break;
                            }
                        }
                    }
                    if (isValidLine) {
                        validLines.add(group);
                    }
                }

                List lineButtons = new ArrayList();
                int lineIndex = 0;
                for (Object lineGroup : validLines) {
                    String group = (String) lineGroup;
                    lineIndex++;
                    Button lineBtn = new Button(this);
                    // Lines are numbered from 1 in the order of validLines, not of the original
                    // groups, so dropped groups leave no gaps.
                    lineBtn.setText("线路 " + lineIndex);
                    lineBtn.setTextSize(12);
                    lineBtn.setTextColor(Color.WHITE);
                    ViewGroup.MarginLayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lineLp.setMargins(10, 0, 10, 0);
                    lineBtn.setLayoutParams(lineLp);
                    lineBtn.setPadding(50, 0, 50, 0);
                    lineBtn.setOnClickListener(new LineClickListener(lineButtons, lineBtn, group, gridEpisodes, this, episodeDialog, cmsVideo));
                    lineButtons.add(lineBtn);
                    layoutLines.addView(lineBtn);
                }

                // The index into validLines of the first group containing preferredLine; with no
                // preference or no match it stays 0. lineButtons was built from validLines in the
                // same order, so the index is in range whenever buttons exist.
                int autoSelectIndex = 0;
                if (preferredLine.length() > 0) {
                    int searchIndex = 0;
                    Iterator iter = validLines.iterator();
                    while (iter.hasNext()) {
                        if (StringHelpers.contains((String) iter.next(), preferredLine)) {
                            autoSelectIndex = searchIndex;
                            break;
                        }
                        searchIndex++;
                    }
                }

                // performClick runs the chosen line's listener as if it were tapped; with no valid
                // line, a message is added to the grid instead.
                if (!lineButtons.isEmpty()) {
                    ((Button) lineButtons.get(autoSelectIndex)).performClick();
                } else {
                    TextView emptyLineTv = new TextView(this);
                    emptyLineTv.setText("暂无有效播放源");
                    emptyLineTv.setTextColor(Color.WHITE);
                    gridEpisodes.addView(emptyLineTv);
                }
            } catch (Exception e) {
                Log.e("CmsPlayer", "解析集数失败", e);
            }
        }

        Window window = episodeDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        episodeDialog.show();
    }

    /**
     * Requests the category list. A base ending "?id=1" becomes "...?id=1&ac=list", and a base
     * without '?' gets "?ac=list". The response goes to ApiCallback with selector 0. cmsBaseUrl
     * must be set first, since an empty base yields just "?ac=list".
     */
    public final void loadCategories() {
        ApiService service = createRetrofit().create(ApiService.class);
        String url = StringHelpers.contains(cmsBaseUrl, "?") ? cmsBaseUrl + "&ac=list" : cmsBaseUrl + "?ac=list";
        service.getCmsData(url).enqueue(new ApiCallback(0, this));
    }

    /**
     * Returns null when no main URL has been saved.
     */
    public final String getMainApiUrl() {
        return getSharedPreferences(prefsName, 0).getString(mainApiUrlKey, null);
    }

    public final void saveLocalHistoryApi(String apiUrl) {
        ArrayList history = new ArrayList<>(getSavedLocalHistoryApis());
        // remove(Object) drops only the first equal entry.
        history.remove(apiUrl);
        history.add(0, apiUrl);
        // 最多保留 8 条
        if (history.size() > 8) {
            // The oldest entry, at the end, is the one dropped.
            history.remove(history.size() - 1);
        }
        String json = new Gson().toJson(history);
        getSharedPreferences(prefsName, 0).edit().putString(localHistoryApisKey, json).apply();
    }

    /**
     * Fetches one page of the detail list. Calls made while isLoading is true return without
     * effect, and currentTypeId changes only when a request is actually sent. For example, base
     * "B", type 5, keyword "cat" and page 2 give "B?ac=detail&t=5&wd=cat&pg=2", while type 0 with
     * no keyword gives "B?ac=detail&pg=2". The append flag goes to VideoListCallback.
     */
    public final void loadVideos(int typeId, int page, boolean append) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        this.currentTypeId = typeId;
        ApiService api = createRetrofit().create(ApiService.class);
        String fetchUrl = StringHelpers.contains(cmsBaseUrl, "?") ? cmsBaseUrl + "&ac=detail" : cmsBaseUrl + "?ac=detail";
        if (typeId > 0) {
            fetchUrl = fetchUrl + "&t=" + typeId;
        }
        api.getCmsData((searchKeyword.length() > 0 ? fetchUrl + "&wd=" + Uri.encode(searchKeyword) : fetchUrl) + "&pg=" + page)
                .enqueue(new VideoListCallback(this, append));
    }

    /**
     * Builds one row for the API dialog: a column with a bold title and a one-line subtitle, a
     * speed label and a button. For the current source the title is gold and the button orange
     * with a different label; otherwise the title is white and the button green. The click passes
     * dialog, button, URL, title and isCurrent to ApiItemClickListener. Each call starts a
     * SpeedTestRunnable thread, and the caller attaches the returned row.
     */
    public final LinearLayout createApiItemRow(String title, String apiUrl, String subtitle, AlertDialog dialog, boolean isCurrent) {
        LinearLayout row = new LinearLayout(this);
        // Orientation 0 is horizontal, gravity 16 is center-vertical, -1 and -2 are MATCH_PARENT
        // and WRAP_CONTENT, and style 1 below is bold.
        row.setOrientation(0);
        row.setGravity(16);
        ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.setMargins(0, 0, 0, 24);
        row.setLayoutParams(rowParams);
        LinearLayout textColumn = new LinearLayout(this);
        textColumn.setOrientation(1);
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        TextView tvItemTitle = new TextView(this);
        tvItemTitle.setText(title);
        tvItemTitle.setTextColor(isCurrent ? Color.parseColor("#FFD700") : -1);
        tvItemTitle.setTextSize(14.0F);
        tvItemTitle.setTypeface(null, 1);
        TextView tvSubtitle = new TextView(this);
        tvSubtitle.setText(subtitle);
        tvSubtitle.setTextColor(Color.parseColor("#888888"));
        tvSubtitle.setTextSize(11.0F);
        tvSubtitle.setMaxLines(1);
        tvSubtitle.setEllipsize(TextUtils.TruncateAt.END);
        ViewGroup.MarginLayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
        subtitleParams.setMargins(0, 4, 0, 0);
        tvSubtitle.setLayoutParams(subtitleParams);
        textColumn.addView(tvItemTitle);
        textColumn.addView(tvSubtitle);
        TextView tvSpeed = new TextView(this);
        tvSpeed.setText("\u6d4b\u901f\u4e2d...");
        tvSpeed.setTextColor(Color.parseColor("#FFA500"));
        tvSpeed.setTextSize(11.0F);
        tvSpeed.setPadding(16, 0, 16, 0);
        MaterialButton button = new MaterialButton(this);
        button.setText(isCurrent ? "\u91cd\u8f7d\u6b64\u6e90" : "\u9009\u62e9");
        button.setTextSize(11.0F);
        button.setTextColor(-1);
        button.setCornerRadius(8);
        button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(isCurrent ? "#FF8C00" : "#00B578")));
        button.setInsetTop(0);
        button.setInsetBottom(0);
        button.setMinWidth(0);
        button.setMinHeight(0);
        button.setLayoutParams(new LinearLayout.LayoutParams(-2, 80));
        button.setEnabled(true);
        button.setOnClickListener(new ApiItemClickListener(dialog, this, button, apiUrl, title, isCurrent));
        row.addView(textColumn);
        row.addView(tvSpeed);
        row.addView(button);
        new Thread(new SpeedTestRunnable(apiUrl, this, tvSpeed, 1)).start();
        return row;
    }

    /**
     * Builds the API dialog with setCancelable(false), so back presses and outside taps do not
     * dismiss it. The input is prefilled with the stored main URL. Save passes the input field to
     * ApiSelectClickListener with selector 0, and the backup tab is selected at start by calling
     * switchTab with true.
     */
    public final void showApiDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_api, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#222222"));
        background.setCornerRadius(30.0F);
        dialogView.setBackground(background);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).setCancelable(false).create();
        TextView etApiUrl = (EditText) dialogView.findViewById(R.id.et_api_url);
        View btnSave = dialogView.findViewById(R.id.btn_save_api);
        View btnClose = dialogView.findViewById(R.id.btn_close_api);
        // MaterialButton is itself a TextView subclass, so it has to be tested first or the
        // TextView branch would catch it too.
        if (btnClose instanceof MaterialButton) {
            MaterialButton closeButton = (MaterialButton) btnClose;
            closeButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#EF4444")));
            closeButton.setTextColor(-1);
        } else if (btnClose instanceof TextView) {
            TextView closeText = (TextView) btnClose;
            closeText.setBackgroundColor(Color.parseColor("#EF4444"));
            closeText.setTextColor(-1);
        }
        LinearLayout layoutBackups = (LinearLayout) dialogView.findViewById(R.id.layout_backups);
        MaterialButton btnTabBackup = (MaterialButton) dialogView.findViewById(R.id.btn_tab_backup);
        MaterialButton btnTabHistory = (MaterialButton) dialogView.findViewById(R.id.btn_tab_history);
        String mainApiUrl = getMainApiUrl();
        if (mainApiUrl != null) {
            etApiUrl.setText(mainApiUrl);
        }
        btnClose.setVisibility(0);
        btnClose.setOnClickListener(new DialogDismissListener(dialog, 2));
        btnSave.setOnClickListener(new ApiSelectClickListener(etApiUrl, this, btnSave, dialog, 0));
        btnTabBackup.setOnClickListener(new ApiTabClickListener(btnTabBackup, btnTabHistory, this, layoutBackups, dialog, 0));
        btnTabHistory.setOnClickListener(new ApiTabClickListener(btnTabBackup, btnTabHistory, this, layoutBackups, dialog, 1));
        switchTab(btnTabBackup, btnTabHistory, this, layoutBackups, dialog, true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        dialog.show();
    }

    /**
     * Returns (name, url) only when both preferences exist; if either is missing the result is
     * null.
     */
    public final ValuePair getSavedCmsConfig() {
        String prefsName = this.prefsName;
        String url = getSharedPreferences(prefsName, 0).getString(savedCmsUrlKey, null);
        String name = getSharedPreferences(prefsName, 0).getString(savedCmsNameKey, null);
        if (url != null && name != null) {
            return new ValuePair(name, url);
        }
        return null;
    }

    /**
     * Builds a fresh OkHttp client and Retrofit instance on every call, with ApiInterceptor as an
     * application interceptor and Gson conversion. The base URL is fixed, and callers pass each
     * full request URL to the service method.
     */
    public final Retrofit createRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(new ApiInterceptor(this));
        OkHttpClient client = builder.build();
        return new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * GONE (8) hides the bottom ad image and countdown and also frees their layout space.
     */
    public final void hideBottomAd() {
        imgBotuAd.setVisibility(8);
        tvCountdown.setVisibility(8);
    }

    /**
     * Tries the DIY key, then the CMS key, and returns the raw text if both give null, so callers
     * always get a non-null string for non-null input. A blank response comes back unchanged from
     * the first attempt.
     */
    public final String decryptResponse(String response) {
        String byDiyKey = decrypt(response, getDiyKey());
        if (byDiyKey != null) {
            return byDiyKey;
        }
        String byCmsKey = decrypt(response, getCmsKey());
        if (byCmsKey != null) {
            return byCmsKey;
        }
        return response;
    }

    /**
     * The response goes to ApiCallback with selector 1, the same class that handles categories
     * with selector 0.
     */
    public final void loadTopConfig(String url) {
        createRetrofit().create(ApiService.class).getTopConfig(url).enqueue(new ApiCallback(1, this));
    }

    /**
     * Sets up the screen in this order: night mode and a black status bar, the signature check,
     * views and listeners, the player with extra controls, the web layer, the first load, the
     * bottom ad thread and the back handler.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // 强制使用夜间模式，并通知已存在的界面代理
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        getWindow().setStatusBarColor(-16777216);
        super.onCreate(bundle);
        try {
            // An exception from the native check calls finish().
            verifySignature(this);
        } catch (Exception e) {
            finish();
        }
        setContentView(R.layout.activity_main);
        playerView = (PlayerView) findViewById(R.id.player_view);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTitle = (TextView) findViewById(R.id.tv_biaoti);
        imgLogo = (ImageView) findViewById(R.id.img_logo);
        imgBotuAd = (ImageView) findViewById(R.id.img_botu_ad);
        tvCountdown = (TextView) findViewById(R.id.tv_countdown);
        layoutPlayingStatus = (LinearLayout) findViewById(R.id.layout_playing_status);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearchIcon = (ImageView) findViewById(R.id.btn_search_icon);
        tvPlayingTitle = (TextView) findViewById(R.id.tv_playing_title);
        ((TextView) findViewById(R.id.btn_select_episode)).setOnClickListener(new MainClickListener(0, this));
        categoryRecyclerView = (RecyclerView) findViewById(R.id.category_recycler_view);
        View btnExpandCategory = findViewById(R.id.btn_expand_category);
        TextView tvExpandIcon = (TextView) findViewById(R.id.tv_expand_icon);
        View tvAllCategoryTitle = findViewById(R.id.tv_all_category_title);
        View categoryDivider = findViewById(R.id.category_divider);
        View categoryDimOverlay = findViewById(R.id.category_dim_overlay);
        // Categories scroll horizontally in a single row, and movies use a three-column grid.
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        btnExpandCategory.setOnClickListener(new CategoryExpandClickListener(this, tvAllCategoryTitle, categoryDivider, categoryDimOverlay, tvExpandIcon));
        categoryDimOverlay.setOnClickListener(new MainViewClickListener(this, btnExpandCategory, 1));
        (movieRecyclerView = (RecyclerView) findViewById(R.id.movie_recycler_view)).setLayoutManager(new GridLayoutManager(this, 3));
        TouchState touchState = new TouchState();
        // Nested scrolling is off for the movie grid; the touch listener gets a shared TouchState,
        // and the scroll listener gets the activity with selector 1.
        movieRecyclerView.setNestedScrollingEnabled(false);
        movieRecyclerView.setOnTouchListener(new MovieTouchListener(touchState));
        movieRecyclerView.addOnScrollListener(new MovieScrollListener(1, this));
        ((TextView) findViewById(R.id.btn_open_local)).setOnClickListener(new MainClickListener(8, this));
        btnSearchIcon.setOnClickListener(new MainClickListener(2, this));
        // The player is created once here, paused in onStop and released in onDestroy.
        ExoPlayer exoPlayer = player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(exoPlayer);
        playerView.setKeepScreenOn(true);
        Player currentPlayer = player;
        if (currentPlayer != null) {
            currentPlayer.addListener(new PlayerEventListener(this));
        }
        // Prev, next and settings controls are hidden when the PlayerView layout has them; the
        // null checks cover layouts that do not.
        View btnPrev = playerView.findViewById(androidx.media3.ui.R.id.exo_prev);
        if (btnPrev != null) {
            btnPrev.setVisibility(8);
        }
        View btnNext = playerView.findViewById(androidx.media3.ui.R.id.exo_next);
        if (btnNext != null) {
            btnNext.setVisibility(8);
        }
        View btnSettings = playerView.findViewById(androidx.media3.ui.R.id.exo_settings);
        if (btnSettings != null) {
            btnSettings.setVisibility(8);
        }
        View btnFullscreen = playerView.findViewById(androidx.media3.ui.R.id.exo_fullscreen);
        ViewParent parent;
        if (btnFullscreen != null) {
            parent = btnFullscreen.getParent();
        } else {
            parent = null;
        }
        ViewGroup controlBar;
        if (parent instanceof ViewGroup) {
            controlBar = (ViewGroup) parent;
        } else {
            controlBar = null;
        }
        // 在全屏按钮前插入静音与倍速按钮
        if (controlBar != null && btnFullscreen != null && controlBar.findViewWithTag("btn_custom_mute") == null) {
            // The mute button carries the tag that the check above looks for, so the pair is added
            // to a control bar only once.
            TextView btnMute = new TextView(this);
            btnMute.setTag("btn_custom_mute");
            btnMute.setText("\u5173\u58f0");
            btnMute.setTextColor(-1);
            btnMute.setTextSize(14.0F);
            btnMute.setGravity(17);
            ViewGroup.MarginLayoutParams muteParams = new LinearLayout.LayoutParams(-2, -1);
            muteParams.setMargins(20, 0, 20, 0);
            btnMute.setLayoutParams(muteParams);
            btnMute.setOnClickListener(new PlayerControlClickListener(this, btnMute, 0));
            TextView btnSpeed = new TextView(this);
            btnSpeed.setTag("btn_custom_speed");
            btnSpeed.setText("\u500d\u901f");
            btnSpeed.setTextColor(-1);
            btnSpeed.setTextSize(14.0F);
            btnSpeed.setGravity(17);
            ViewGroup.MarginLayoutParams speedParams = new LinearLayout.LayoutParams(-2, -1);
            speedParams.setMargins(20, 0, 30, 0);
            btnSpeed.setLayoutParams(speedParams);
            btnSpeed.setOnClickListener(new PlayerControlClickListener(this, btnSpeed, 1));
            // Both buttons go in at the fullscreen button's index. With fullscreen at 4, mute
            // takes 4 and pushes fullscreen to 5, then speed takes 5, giving mute, speed,
            // fullscreen at 4, 5 and 6.
            int fullscreenIndex = controlBar.indexOfChild(btnFullscreen);
            controlBar.addView(btnMute, fullscreenIndex);
            controlBar.addView(btnSpeed, fullscreenIndex + 1);
        }
        playerView.setFullscreenButtonClickListener(new MainCallbacks(this));
        // The player gets this fixed URI and is prepared at once, before any episode is chosen.
        MediaItem item = MediaItem.fromUri("cmsplayer.mp4");
        Player playerForItem = player;
        if (playerForItem != null) {
            playerForItem.setMediaItem(item);
        }
        Player playerToPrepare = player;
        if (playerToPrepare != null) {
            playerToPrepare.prepare();
        }
        webLayerContainer = (FrameLayout) findViewById(R.id.web_layer_container);
        webView = (WebView) findViewById(R.id.web_view);
        TextView btnWebExpand = (TextView) findViewById(R.id.btn_web_expand);
        LinearLayout layoutWebMenu = (LinearLayout) findViewById(R.id.layout_web_menu);
        View btnWebClose = (TextView) findViewById(R.id.btn_web_close);
        View btnWebRefresh = (TextView) findViewById(R.id.btn_web_refresh);
        View btnWebCollapse = (TextView) findViewById(R.id.btn_web_collapse);
        findViewById(R.id.btn_web).setOnClickListener(new MainClickListener(9, this));
        btnWebExpand.setOnClickListener(new WebMenuToggleListener(btnWebExpand, layoutWebMenu));
        btnWebCollapse.setOnClickListener(new WebMenuToggleListener(layoutWebMenu, btnWebExpand));
        btnWebClose.setOnClickListener(new MainClickListener(1, this));
        btnWebRefresh.setOnClickListener(new WebRefreshClickListener(this, layoutWebMenu, btnWebExpand, 1));
        findViewById(R.id.btn_share).setOnClickListener(new MainClickListener(3, this));
        findViewById(R.id.btn_api).setOnClickListener(new MainClickListener(4, this));
        findViewById(R.id.btn_api_new).setOnClickListener(new MainClickListener(5, this));
        // A stored, non-empty main URL starts loadTopConfig; otherwise the API dialog opens so a
        // source can be entered.
        String mainApiUrl = getMainApiUrl();
        if (mainApiUrl != null && mainApiUrl.length() != 0) {
            loadTopConfig(mainApiUrl);
        } else {
            showApiDialog();
        }
        FrameLayout bottomAdContainer = (FrameLayout) findViewById(R.id.bottom_ad_container);
        ImageView imgBottomAd = (ImageView) findViewById(R.id.img_bottom_ad);
        ((TextView) findViewById(R.id.btn_close_bottom_ad)).setOnClickListener(new CloseAdClickListener(bottomAdContainer, 0));
        // The bottom ad image and container go to MainRunnable with selector 3 on a new thread.
        new Thread(new MainRunnable(this, imgBottomAd, bottomAdContainer, 3)).start();
        // Passing `this` as lifecycle owner ties the callback's registration to the activity's
        // lifecycle.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Player currentPlayer = player;
        if (currentPlayer != null) {
            // Releasing frees the player's decoders and resources, and cancelling stops any
            // further ticks of the countdown timer.
            currentPlayer.release();
        }
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 全屏状态下恢复后重新隐藏系统栏
        if (isFullscreen) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            // Drawing edge to edge lets content use the bar area, and the transient behavior shows
            // the bars briefly on a swipe before hiding them again.
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), content);
            controller.hide(WindowInsetsCompat.Type.systemBars());
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Player currentPlayer = player;
        if (currentPlayer != null) {
            // Playback pauses whenever the activity stops being visible; onResume does not restart
            // it.
            currentPlayer.pause();
        }
    }

    /**
     * Reads the local history from preferences. A missing or empty value, a JSON null or
     * unparseable JSON all return the shared empty list; saveLocalHistoryApi copies the result
     * before editing it.
     */
    public final List getSavedLocalHistoryApis() {
        String json = getSharedPreferences(prefsName, 0).getString(localHistoryApisKey, "");
        EmptyListImpl emptyList = EmptyListImpl.INSTANCE;
        if (json != null && json.length() != 0) {
            Type listType = new TypeToken<List<? extends String>>() {
            }.getType();
            try {
                Object parsed = new Gson().fromJson(json, listType);
                if (parsed == null) {
                    return emptyList;
                }
                return (List) parsed;
            } catch (Exception e) {
                return emptyList;
            }
        }
        return emptyList;
    }

    /**
     * Takes the URL-encoded API code and returns the ad-config URL requested by loadAdConfig.
     */
    private final native String getAdConfigUrl(String encodedCode);

    /**
     * Second key, tried by decryptResponse after the DIY key fails.
     */
    private final native String getCmsKey();

    /**
     * Key used by encrypt for the share and ad-config codes, and the first key decryptResponse
     * tries.
     */
    private final native String getDiyKey();

    /**
     * URL of the remote history list read by loadHistoryApis.
     */
    private final native String getHistoryApiUrl();

    /**
     * URL of the resource API list read by loadApiList.
     */
    private final native String getResourceApiUrl();

    /**
     * Web-layer URL used when customWebUrl is empty.
     */
    private final native String getWebLayerUrl();

    /**
     * Called at the start of onCreate; an exception from it finishes the activity.
     */
    private final native boolean verifySignature(Context context);
}
