/*
 * Shows the result page: it reads share data and an ordered list of card types from the launching
 * Intent, builds one ResultItem for each supported card that is available, and shows them in a
 * ListView between a header and a footer made from the same layout. onCreate runs readIntentExtras
 * before initViews, because the top bar and the cards are built from the fields it fills. The
 * positions of the rate card and the save-share card in items are set while the cards are built
 * and set again on every resume, when cards that are no longer available are removed. Items are
 * released in onDestroy, and page opens and back presses are sent to Analytics.
 */
package com.zalratec.popcollage.resultpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.cameraframe.bahubali.R;
import com.zalratec.popcollage.BaseActivity;
import com.zalratec.popcollage.config.Analytics;
import com.zalratec.popcollage.config.GlobalConfig;
import com.zalratec.popcollage.config.ToastUtils;
import com.zalratec.popcollage.resultpage.card.CardType;
import com.zalratec.popcollage.resultpage.card.RateCardItem;
import com.zalratec.popcollage.resultpage.card.ResultItem;
import com.zalratec.popcollage.resultpage.card.SaveShareItem;
import com.zalratec.popcollage.resultpage.rate.RatePopup;
import com.zalratec.popcollage.view.TopBarLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultPageActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it outlives any one activity; readIntentExtras
     * resets it to an empty string each time the page is created.
     */
    public static String sharedState = "";
    private static final String TAG = ResultPageActivity.class.getSimpleName();
    ListView listView;
    TextView textView;
    /**
     * Comes from the "activity_enter" extra and defaults to 1; isSharableType treats it as
     * sharable for 9, 10 and 11, which changes the title and how SaveShareItem builds its share
     * bundle.
     */
    private int activityEnter = 1;
    private Uri shareUri = null;
    private String shareUrl = null;
    private String shareVideoPath;
    private String shareText = "";
    private String shareUrlTitle = null;
    private String shareUrlDescription = null;
    private String originalPath = null;
    private boolean albumSaveSucceeded = false;
    private boolean exitOnFinish = false;
    private int layoutMode = 2;
    private TopBarLayout topBar;
    private boolean snsShareCardEnabled;
    boolean firstDisplay = true;
    /**
     * The order of this list sets the order of the cards on the page.
     */
    private ArrayList<CardType> cardTypeList;
    private ResultListAdapter adapter;
    ArrayList<ResultItem> items = new ArrayList<>();
    /**
     * Index into items, not into the ListView, whose positions also count the header row; -1 means
     * there is no save-share card.
     */
    int saveShareIndex = -1;
    private boolean sendJifen;
    boolean saveShareVisible = false;
    int rateCardIndex = -1;
    boolean rateCardVisible = false;
    boolean scrollStarted = false;
    boolean scrollEnded = false;
    boolean scrollReported = false;

    /**
     * Only 9, 10 and 11 count; for example 5 returns false, although SaveShareItem handles 5 on
     * its own.
     */
    public static boolean isSharableType(int i) {
        return i == 9 || i == 11 || i == 10;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aq);
        // Must run before initViews, because the title and the cards read activityEnter, shareUri
        // and cardTypeList.
        readIntentExtras();
        initViews();
        // The event carries the first-run flag; a JSONException is ignored, so a tracking failure
        // never stops the page from opening.
        JSONObject j = new JSONObject();
        try {
            j.put("rp_k", "rp_osk");
            j.put("wm", GlobalConfig.getFirstRunFlag());
            Analytics.track("rp_k", j);
        } catch (JSONException e) {
        }
    }

    private void readIntentExtras() {
        String shareUriStr = getIntent().getStringExtra("share_uri");
        // The Uri is parsed only when the extra is non-empty; a missing or empty value shows a
        // toast and calls finish(), which only schedules the close, so the remaining extras are
        // still read.
        if (TextUtils.isEmpty(shareUriStr) || (this.shareUri = Uri.parse(shareUriStr)) == null) {
            ToastUtils.show(R.string.dd);
            finish();
        }
        this.shareVideoPath = getIntent().getStringExtra("share_video_path");
        this.originalPath = getIntent().getStringExtra("mOriginalPath");
        this.sendJifen = getIntent().getBooleanExtra("isSendJifen", false);
        this.shareText = getIntent().getStringExtra("share_text");
        this.shareUrl = getIntent().getStringExtra("share_url");
        this.shareUrlTitle = getIntent().getStringExtra("share_url_title");
        this.shareUrlDescription = getIntent().getStringExtra("share_url_description");
        this.activityEnter = getIntent().getIntExtra("activity_enter", 1);
        this.snsShareCardEnabled = getIntent().getBooleanExtra("sns_share_card_enabled", true);
        // A missing list falls back to the default card order.
        this.cardTypeList = (ArrayList) getIntent().getSerializableExtra("card_type_list");
        if (this.cardTypeList == null) {
            this.cardTypeList = createDefaultCardTypes();
        }
        sharedState = "";
    }

    /**
     * createItems builds items only for SAVE_AND_SHARE and RATE, so the AD entry here produces no
     * item on this page.
     */
    public ArrayList<CardType> createDefaultCardTypes() {
        ArrayList<CardType> cardTypes = new ArrayList<>();
        cardTypes.add(CardType.SAVE_AND_SHARE);
        cardTypes.add(CardType.RATE);
        cardTypes.add(CardType.AD);
        CardType.prepareList(cardTypes);
        return cardTypes;
    }

    protected void initViews() {
        initTopBar();
        initListView();
    }

    private void initTopBar() {
        this.topBar = (TopBarLayout) findViewById(R.id.ez);
        // The default title is kept for every other entry type.
        if (isSharableType(this.activityEnter)) {
            this.topBar.setTitle(R.string.dl);
        }
        this.topBar.setOnBackClickListener(new BackClickListener(this));
        this.topBar.setOnRightClickListener(new RightClickListener(this));
    }

    private void initListView() {
        this.listView = (ListView) findViewById(R.id.f0);
        View footer = View.inflate(this, R.layout.ap, null);
        this.listView.addFooterView(footer);
        // A second copy of the same layout is the header, giving the list matching padding at top
        // and bottom.
        this.listView.addHeaderView(View.inflate(this, R.layout.ap, null));
        // items is filled before the adapter is created and attached.
        this.items = createItems();
        this.adapter = new ResultListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnScrollListener(new ListScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The keyboard is always hidden, so returning here never pops it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // RateCardItem.openStore may schedule this popup just before leaving for the store; it is
        // hidden on every return to the page.
        RatePopup.getInstance().hide();
        if (this.items != null) {
            Iterator<ResultItem> it = this.items.iterator();
            boolean isListChanged = false;
            int index = 0;
            // index follows each item's position in the shrinking list. Example: with [SaveShare,
            // Rate] and SaveShare no longer available, SaveShare at 0 sets saveShareIndex to -1
            // and is removed, so index drops to -1 and then rises to 0; Rate is then checked at 0
            // and rateCardIndex becomes 0, its new position.
            while (it.hasNext()) {
                ResultItem item = it.next();
                if (item != null) {
                    if (item instanceof RateCardItem) {
                        this.rateCardIndex = item.isAvailable() ? index : -1;
                    } else if (item instanceof SaveShareItem) {
                        this.saveShareIndex = item.isAvailable() ? index : -1;
                    }
                }
                // Null entries are never removed and do not change either index.
                if (item != null && !item.isAvailable()) {
                    it.remove();
                    index--;
                    isListChanged = true;
                }
                index++;
            }
            // Setting the same adapter again makes the list rebuild its rows after a removal.
            if (isListChanged) {
                this.listView.setAdapter(this.adapter);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "ResultPage";
    }

    /**
     * Walks cardTypeList in order and ends when index reaches its size. result.size() before the
     * add is the new item's position. Example: with [SAVE_AND_SHARE, RATE, AD] and rating
     * unavailable, only the save-share item is added, saveShareIndex becomes 0 and rateCardIndex
     * keeps its earlier value.
     */
    private ArrayList<ResultItem> createItems() {
        ArrayList<ResultItem> result = new ArrayList<>();
        int index = 0;
        while (true) {
            ResultItem item = null;
            if (index >= this.cardTypeList.size()) {
                return result;
            }
            CardType card = this.cardTypeList.get(index);
            if (card == CardType.SAVE_AND_SHARE) {
                item = new SaveShareItem(this, this.activityEnter, this.shareUri, this.shareUrl, this.shareText, this.shareUrlTitle, this.shareUrlDescription);
            } else if (card == CardType.RATE) {
                item = new RateCardItem(this);
            }
            if (item != null && item.isAvailable()) {
                if (item instanceof RateCardItem) {
                    this.rateCardIndex = result.size();
                } else if (item instanceof SaveShareItem) {
                    this.saveShareIndex = result.size();
                }
                result.add(item);
            }
            index++;
        }
    }

    /**
     * Does nothing unless exitOnFinish is set; resultCode is ignored and RESULT_OK is always sent.
     */
    final void finishWithResult(int resultCode) {
        if (this.exitOnFinish) {
            Intent intent = new Intent();
            intent.putExtra("exit", true);
            intent.putExtra("next", true);
            // The saved Uri and the success flag are added only after a successful album save.
            if (this.albumSaveSucceeded) {
                intent.putExtra("net_album_save_succeeded", this.albumSaveSucceeded);
                intent.putExtra("save_url", this.shareUri);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each card releases its own resources when the page is destroyed.
        if (this.items != null) {
            Iterator<ResultItem> it = this.items.iterator();
            while (it.hasNext()) {
                it.next().release();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back event is tracked after the default back handling has run.
        super.onBackPressed();
        JSONObject j = new JSONObject();
        try {
            j.put("rp_k", "rp_bck");
            j.put("wm", GlobalConfig.getFirstRunFlag());
            Analytics.track("rp_k", j);
        } catch (JSONException e) {
        }
    }
}
