/*
 * Shows three vertical setting lists for clarity, picture ratio and credit skipping. Each list is
 * filled from a string array and starts on the item stored in SettingsPrefs, and a click moves the
 * selection mark and saves the choice straight back to SettingsPrefs. Left and right keys move
 * focus between neighbouring lists. Up on a list's first item or down on its last shakes the
 * focused view and consumes the key. On creation and on each new intent the page stores the
 * intent's TimesDataSource and sends a third-party pingback when jumpData is set; back from a
 * third-party entry first jumps to MainActivity.
 */
package com.ixrerix.times.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ixrerix.times.R;
import com.ixrerix.times.config.SettingsPrefs;
import com.ixrerix.times.data.usage.JumpMessageBody;
import com.ixrerix.times.data.usage.PlayMessageBody;
import com.ixrerix.times.data.usage.ScreenType;
import com.ixrerix.times.data.usage.TimesDataSource;
import com.ixrerix.times.ui.adapter.BaseRecyclerAdapter;
import com.ixrerix.times.ui.adapter.SettingItemAdapter;
import com.ixrerix.times.ui.listener.DownKeyListener;
import com.ixrerix.times.ui.listener.ItemClickListener;
import com.ixrerix.times.ui.listener.ItemFocusListener;
import com.ixrerix.times.ui.listener.OnLeftKeyListener;
import com.ixrerix.times.ui.listener.OnRightKeyListener;
import com.ixrerix.times.ui.listener.UpKeyListener;
import com.ixrerix.times.ui.widget.GitvRecyclerView;
import com.ixrerix.times.util.AnimUtils;
import com.ixrerix.times.util.IntentExtras;
import com.ixrerix.times.util.JumpUtils;
import com.ixrerix.times.util.LayoutUtils;
import com.ixrerix.times.util.PingbackUtils;

import java.util.Arrays;
import java.util.List;

public class PlaySettingActivity extends BaseActivity {
    /**
     * Public, static and not final; getPageName reports this same value.
     */
    public static String TAG = "PlaySettingActivity";

    @BindView(R.id.clarity_recycler)
    GitvRecyclerView clarityRecyclerView;

    @BindView(R.id.ratio_recycler)
    GitvRecyclerView ratioRecyclerView;

    @BindView(R.id.credits_recycler)
    GitvRecyclerView creditsRecyclerView;

    private SettingItemAdapter clarityAdapter;

    private SettingItemAdapter ratioAdapter;

    private SettingItemAdapter creditsAdapter;

    private List<String> clarityItems;

    private List<String> ratioItems;

    private List<String> creditsItems;

    /**
     * Source info taken from the intent; it may be null, and onBackPressed then builds an empty
     * one before chaining setters on it.
     */
    private TimesDataSource pageInfo;

    /**
     * Clarity values in list order: the item at position i stands for clarityValues[i], so
     * position 0 saves 2 and position 3 saves 5. The ratio and skip lists save their position
     * itself instead.
     */
    private int[] clarityValues = {2, 3, 4, 5};

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The layout is set first because setupViews works on the list views from it.
        setupViews();
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.PLAY_SITTING), jumpData);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the page info and pingback are refreshed here; the lists keep the selections
        // already shown.
        pageInfo = (TimesDataSource) IntentExtras.getTimeDataSource(getIntent());
        if (jumpData != null) {
            PingbackUtils.sendThirdAppPingback(modelPingback.setDataSource(ScreenType.PLAY_SITTING), jumpData);
        }
    }

    private void setupViews() {
        // These stored values choose the item each list starts on; ratio and skip are used
        // directly as positions.
        int clarity = SettingsPrefs.getClarity(getActivity());
        int scale = SettingsPrefs.getPlayRatio(getActivity());
        int skipSetting = SettingsPrefs.getSkipSetting(getActivity());

        clarityItems = Arrays.asList(getResources().getStringArray(R.array.clarity_array));
        ratioItems = Arrays.asList(getResources().getStringArray(R.array.scale_array));
        creditsItems = Arrays.asList(getResources().getStringArray(R.array.skip_array));
        clarityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ratioRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        creditsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Maps the stored clarity value to its position, e.g. a stored 4 stops the loop at index
        // 2. A value found nowhere in clarityValues leaves the index at 4, and the size check
        // below falls back to 0 when the array has no item there.
        int clarityIndex = 0;
        for (int value : clarityValues) {
            if (value == clarity) {
                break;
            }
            ++clarityIndex;
        }
        if (clarityIndex >= clarityItems.size()) {
            clarityIndex = 0;
        }

        clarityAdapter = new SettingItemAdapter(clarityItems, new ItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int position, Object datum) {
                // The mark moves for any clicked position, but a value is saved only for positions
                // that have an entry in clarityValues.
                clarityAdapter.setSelectedPosition(position);
                if (position < clarityValues.length) {
                    SettingsPrefs.setClarity(getActivity(), clarityValues[position]);
                    logDebug("save clarity = " + clarityValues[position]);
                }
            }

            // Only the position-based callback acts; this one is left empty.
            @Override
            public void onItemClick(View itemView, String datum) {
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean isSelect, int position) {

            }
        }, clarityIndex);
        ratioAdapter = new SettingItemAdapter(ratioItems, new ItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int position, Object datum) {
                ratioAdapter.setSelectedPosition(position);
                // The position is saved as is, matching how scale is read back as the starting
                // position.
                SettingsPrefs.setPlayRatio(getActivity(), position);
                logDebug("save ratio = " + position);
            }

            @Override
            public void onItemClick(View itemView, String datum) {
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean isSelect, int position) {

            }
        }, scale);

        creditsAdapter = new SettingItemAdapter(creditsItems, new ItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, int position, Object datum) {
                creditsAdapter.setSelectedPosition(position);
                SettingsPrefs.setSkipSetting(getActivity(), position);
                logDebug("save skip = " + position);
            }

            @Override
            public void onItemClick(View itemView, String datum) {
            }
        }, new ItemFocusListener() {
            @Override
            public void onItemFocus(View itemView, boolean isSelect, int position) {

            }
        }, skipSetting);
        clarityRecyclerView.setAdapter(clarityAdapter);
        ratioRecyclerView.setAdapter(ratioAdapter);
        creditsRecyclerView.setAdapter(creditsAdapter);

        // Focus starts on the clarity list, the leftmost column.
        clarityRecyclerView.requestFocus();

        // The right and left listeners chain clarity, ratio and credits in that order, each
        // returning whether requestFocus succeeded. The key-up callbacks return false. The credits
        // list has no right listener and the clarity list has no left one.
        clarityRecyclerView.setOnRightKeyListener(new OnRightKeyListener() {
            @Override
            public boolean onRightKeyDown() {
                return  ratioRecyclerView.requestFocus();
            }

            @Override
            public boolean onRightKeyUp() {
                return false;
            }
        });

        ratioRecyclerView.setOnRightKeyListener(new OnRightKeyListener() {
            @Override
            public boolean onRightKeyDown() {
                return creditsRecyclerView.requestFocus();
            }

            @Override
            public boolean onRightKeyUp() {
                return false;
            }
        });

        ratioRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                return clarityRecyclerView.requestFocus();
            }

            @Override
            public boolean onLeftKeyUp() {
                return false;
            }
        });

        creditsRecyclerView.setOnLeftKeyListener(new OnLeftKeyListener() {
            @Override
            public boolean onLeftKeyDown() {
                return ratioRecyclerView.requestFocus();
            }

            @Override
            public boolean onLeftKeyUp() {
                return false;
            }
        });

        // Every list gets both edge checks, each bound to the adapter that list shows.
        setupDownKey(clarityRecyclerView, clarityAdapter);
        setupDownKey(ratioRecyclerView, ratioAdapter);
        setupDownKey(creditsRecyclerView, creditsAdapter);

        setupUpKey(clarityRecyclerView, clarityAdapter);
        setupUpKey(ratioRecyclerView, ratioAdapter);
        setupUpKey(creditsRecyclerView, creditsAdapter);

        // Only the two outer lists get these extra listeners, each with its own flag set; the
        // ratio list in the middle gets none.
        LayoutUtils.setDirectionKeyListeners(true, false, false, false, clarityRecyclerView, clarityAdapter);
        LayoutUtils.setDirectionKeyListeners(false, false, true, false, creditsRecyclerView, creditsAdapter);
    }

    @Override
    public void onBackPressed() {
        // For a third-party entry, MainActivity is opened with a recommend-page jump body, and
        // this page is named as the play source, before the normal back handling runs. Other
        // entries just go back.
        if (PingbackUtils.isThirdParty(pageInfo)) {
            // isThirdParty is called before this check, so pageInfo can still be null here; a
            // fresh TimesDataSource lets the chained setters below run.
            if (pageInfo == null) {
                pageInfo = new TimesDataSource();
            }
            JumpUtils.jumpToIntent(
                    new JumpMessageBody().setDataSource(ScreenType.INDEX_RECOMMEND),
                    this,
                    new Intent(this, MainActivity.class),
                    new PlayMessageBody().setTimesDataSource(pageInfo.setTimesSource(ScreenType.PLAY_SITTING).setDataSourceName(getResources().getString(R.string.play_setting_page)))
            );
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Consumes down only on the last item, e.g. position 3 of 4 items: it shakes the focused view
     * and returns true to mark the key handled. Any other position returns false and leaves the
     * key to normal handling.
     */
    private void setupDownKey(GitvRecyclerView gitvRecyclerView, final BaseRecyclerAdapter adapter) {
        gitvRecyclerView.setOnDownKeyListener(new DownKeyListener() {
            @Override
            public boolean onDownKeyDown() {
                if (adapter.getCurrentPosition() == adapter.getItemCount() - 1) {
                    AnimUtils.startShaker(adapter.getFocusedView(), 20, adapter.getFocusedView().getContext());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDownKeyUp() {
                return false;
            }
        });
    }

    /**
     * Same as setupDownKey but for the top edge: only position 0 shakes and consumes the up key.
     */
    private void setupUpKey(GitvRecyclerView gitvRecyclerView, final BaseRecyclerAdapter adapter) {
        gitvRecyclerView.setOnUpKeyListener(new UpKeyListener() {
            @Override
            public boolean onUpKeyDown() {
                if (adapter.getCurrentPosition() == 0) {
                    AnimUtils.startShaker(adapter.getFocusedView(), 19, adapter.getFocusedView().getContext());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onUpKeyUp() {
                return false;
            }
        });
    }
}
