/*
 * Loads the home screen for MainView: the indicator list, the model list of a screen and four
 * kinds of module content, some read from DataSourceCache and saved through DataManager. Each kind
 * keeps its own subscription field, and a new load of a kind cancels the previous one first.
 * Results reach the view as a success flag, the data, the error and the caller's callback, and an
 * empty or missing list counts as failure with no error. On a cache hit with no view, and in
 * continueInterruptedRequests, a request is handed to requestListener with a method code and
 * stored parameters so it can be issued again.
 */
package com.ixrerix.times.ui.presenter;

import android.content.Context;

import com.ixrerix.times.data.DataManager;
import com.ixrerix.times.model.AlbumInfo;
import com.ixrerix.times.model.DataApiResult;
import com.ixrerix.times.model.IndicatorInfo;
import com.ixrerix.times.model.IndicatorRequest;
import com.ixrerix.times.model.ModelData;
import com.ixrerix.times.model.ModelData2;
import com.ixrerix.times.model.ModelList;
import com.ixrerix.times.model.ModelListData;
import com.ixrerix.times.model.ModelState;
import com.ixrerix.times.model.PageResult;
import com.ixrerix.times.model.TopicInfo2;
import com.ixrerix.times.ui.listener.DataCallback;
import com.ixrerix.times.ui.listener.IndicatorCallback;
import com.ixrerix.times.util.DataSourceCache;
import com.ixrerix.times.util.LogUtils;

import java.util.ArrayList;

import retrofit2.adapter.rxjava.GitvRequestListener;

import rx.Subscription;

public class MainPresenter extends BasePresenter<MainPresenter.MainView> {

    @Override
    public String getTag() {
        return "MainPresenter";
    }

    /**
     * Each field is set when a request of its kind starts. The loads other than loadIndicator null
     * theirs once a result or error arrives, and continueInterruptedRequests treats any non-null
     * field as pending.
     */
    private Subscription indicatorSubscription;
    private Subscription modelListSubscription;
    private Subscription latestSevenSubscription;
    private Subscription albumAllSubscription;
    private Subscription talAlbumSubscription;
    private Subscription pglDataSubscription;
    /**
     * Receives continueRequest calls, with codes 1 for loadModelList, 2 loadLatestSevenAlbums, 3
     * loadAlbumAll, 4 loadTalAlbum, 5 loadPglData and 6 loadIndicator.
     */
    private IndicatorCallback requestListener;
    /**
     * The fields below keep the last request's parameters for continueInterruptedRequests.
     * callback and pageInfo are shared by the four content loads, so only the most recent call's
     * values are kept and every pending content request is resumed with them.
     */
    private IndicatorRequest modelListCallback;
    private ModelState callback;
    private ModelData2 pageInfo;
    private String pendingKey;
    /**
     * pageType is written by loadModelList (type) and loadAlbumAll (screenId); pageId by
     * loadModelList (screenId) and loadPglData (pageId); pageSize only by loadPglData.
     */
    private int pageType;
    private int pageId;
    private int pageSize;

    /**
     * A null listener turns off both the hand-off on cache hits without a view and
     * continueInterruptedRequests.
     */
    public void setRequestListener(IndicatorCallback requestListener) {
        this.requestListener = requestListener;
    }

    /**
     * Always fetches from the network: nothing is cached here, and the cache flag sent to the view
     * is always false.
     */
    public void loadIndicator(Context context) {

        LogUtils.logDebug("MainPresenter", "getIndicator");

        // Ending the previous request first means a late result from it cannot reach the view
        // after the new one; the other loads do the same.
        if (null != indicatorSubscription && !indicatorSubscription.isUnsubscribed()) {
            indicatorSubscription.unsubscribe();
            removeSubscription(indicatorSubscription);
        }

        indicatorSubscription = requestData(DataManager.getIndicator(context, new GitvRequestListener()),
                new DataCallback<ArrayList<IndicatorInfo>>() {
                    @Override
                    public void onData(ArrayList<IndicatorInfo> data) {
                        // A null or empty list is reported as failure with neither data nor error,
                        // which keeps it apart from a network failure in onError.
                        if (null != data && data.size() > 0) {
                            LogUtils.logDebug("MainPresenter", "getIndicator22222");
                            if (getView() != null) {
                                getView().showIndicator(true, data, null, false);
                            }
                        } else {
                            if (getView() != null) {
                                getView().showIndicator(false, null, null, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logDebug("MainPresenter", "getIndicator44444" + e.toString());
                        if (getView() != null) {
                            getView().showIndicator(false, null, e, false);
                        }
                    }
                });

        addSubscription(indicatorSubscription);
    }

    /**
     * Reads the cache only when type is 1. A hit is shown at once, or handed to requestListener if
     * no view is attached, and returns before any request starts or any parameter is stored.
     * Otherwise the list is fetched, saved under the same key when type is 1, and shown.
     */
    public void loadModelList(final Context context, final int screenId, final int type, final IndicatorRequest callback) {

        LogUtils.logDebug("MainPresenter", "getModelList");

        // Uses one cache file per screen; for example, screenId 3 gives "ml_3.json".
        final String key = String.format("ml_%s.json", screenId);

        // The old request is cancelled even when the cache answers, so a hit also drops any fetch
        // still in flight.
        if (null != modelListSubscription && !modelListSubscription.isUnsubscribed()) {
            modelListSubscription.unsubscribe();
            removeSubscription(modelListSubscription);
        }

        if (type == 1) {
            DataApiResult<ModelList> result = DataSourceCache.getDataSource(key);
            if (null != result && null != result.getData()) {

                final ModelList data = result.getData();
                // The cached data is not passed on here. The listener gets code 1 with type and
                // screenId, the same order continueInterruptedRequests uses with pageType and
                // pageId.
                if (getView() == null) {
                    LogUtils.logDebug("MainPresenter", "continueRequestData getModelList: 111111");
                    if (requestListener != null) {
                        requestListener.continueRequest(1,
                                type, screenId, callback, null, "", 0);
                    }
                } else {
                    getView().showModelList(true, data, null, callback);
                }
                return;
            }
        }

        // These are stored only on the network path, so continueInterruptedRequests can repeat
        // this exact request while it is pending.
        pageId = screenId;
        pageType = type;
        modelListCallback = callback;

        LogUtils.logDebug("MainPresenter", "getModelList: 非缓存数据");
        modelListSubscription = requestData(DataManager.getModelList(context, new GitvRequestListener(), screenId, type),
                new DataCallback<ModelList>() {
                    @Override
                    public void onData(ModelList data) {
                        // Only a non-empty list counts as success, and only a successful type 1
                        // result is written, so an empty answer never replaces cached data.
                        if (null != data && null != data.getList() && data.getList().size() > 0) {
                            LogUtils.logDebug("MainPresenter", "getModelList22222");

                            if (type == 1) {
                                DataApiResult<ModelList> mapDataApiResult = new DataApiResult();

                                mapDataApiResult.setData(data);
                                DataManager.saveDataSource(key, mapDataApiResult);
                            }

                            if (getView() != null) {
                                LogUtils.logDebug("MainPresenter", "onDataLoad: 回调list成功");
                                getView().showModelList(true, data, null, callback);
                            }
                        } else {
                            LogUtils.logDebug("MainPresenter", "getModelList33333");
                            if (getView() != null) {
                                getView().showModelList(false, null, null, callback);
                            }
                        }

                        // Clearing the field marks the model list as no longer pending, so
                        // continueInterruptedRequests will not issue it again.
                        removeSubscription(modelListSubscription);
                        modelListSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logDebug("MainPresenter", "getModelList44444" + e.toString());
                        // The field is cleared before the view is told, as on success.
                        removeSubscription(modelListSubscription);
                        modelListSubscription = null;
                        if (getView() != null) {
                            getView().showModelList(false, null, e, callback);
                        }
                    }
                });

        addSubscription(modelListSubscription);
    }

    /**
     * Always fetches from the network; key is used only to save a non-empty result, never to read
     * one. Each result is wrapped in a ModelData of data type 1 together with info.
     */
    public void loadLatestSevenAlbums(Context context, final ModelData2 info, final ModelState callback) {

        LogUtils.logDebug("MainPresenter", "getLatestSevenAlbumInfos");

        if (null != latestSevenSubscription && !latestSevenSubscription.isUnsubscribed()) {
            latestSevenSubscription.unsubscribe();
            removeSubscription(latestSevenSubscription);
        }

        // The key comes from the module's screen and page ids; for example, screen 2 and page 7
        // give "md_2_7.json". loadAlbumAll and loadTalAlbum build the same name from info.
        final String key = String.format("md_%s_%s.json", info.getScreenId(), info.getPageId());
        pageInfo = info;
        this.callback = callback;
        LogUtils.logDebug("MainPresenter", "getLatestSevenAlbumInfos: 非缓存数据");
        latestSevenSubscription = requestData(DataManager.getLatestAlbumInfo(context, new GitvRequestListener()),
                new DataCallback<TopicInfo2>() {
                    @Override
                    public void onData(TopicInfo2 data) {
                        if (null != data && null != data.getList() && data.getList().size() > 0) {
                            LogUtils.logDebug("MainPresenter", "getLatestSevenAlbumInfos22222");

                            ModelData<TopicInfo2> modelData = new ModelData<TopicInfo2>();
                            modelData.setDataType(1);
                            modelData.setModelDataBean(info);
                            modelData.setData(data);

                            DataApiResult<TopicInfo2> mapDataApiResult = new DataApiResult<TopicInfo2>();
                            mapDataApiResult.setData(data);
                            DataManager.saveDataSource(key, mapDataApiResult);

                            if (getView() != null) {
                                getView().showAlbumInfo(true, modelData, null, callback);
                            }
                        } else {
                            LogUtils.logDebug("MainPresenter", "getLatestSevenAlbumInfos33333");
                            if (getView() != null) {
                                getView().showAlbumInfo(false, null, null, callback);
                            }
                        }
                        // As in loadModelList, clearing the field after the view is told stops
                        // continueInterruptedRequests from issuing it again.
                        removeSubscription(latestSevenSubscription);
                        latestSevenSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logDebug("MainPresenter", "getLatestSevenAlbumInfos44444" + e.toString());
                        removeSubscription(latestSevenSubscription);
                        latestSevenSubscription = null;
                        if (getView() != null) {
                            getView().showAlbumInfo(false, null, e, callback);
                        }
                    }
                });

        addSubscription(latestSevenSubscription);
    }

    /**
     * screenId selects both the request and whether the cache is used: only screenId 1 reads and
     * writes it, and the key still comes from info, not from screenId. Results are wrapped in a
     * ModelData of data type 2.
     */
    public void loadAlbumAll(Context context, final int screenId, final ModelData2 info, final ModelState callback) {

        LogUtils.logDebug("MainPresenter", "getAlbumallInfo");

        if (null != albumAllSubscription && !albumAllSubscription.isUnsubscribed()) {
            albumAllSubscription.unsubscribe();
            removeSubscription(albumAllSubscription);
        }

        final String key = String.format("md_%s_%s.json", info.getScreenId(), info.getPageId());
        if (screenId == 1) {
            DataApiResult<PageResult<AlbumInfo>> result = DataSourceCache.getDataSource(key);
            if (null != result && null != result.getData()) {

                final PageResult<AlbumInfo> data = result.getData();
                final ModelData<PageResult<AlbumInfo>> modelData = new ModelData<PageResult<AlbumInfo>>();

                modelData.setDataType(2);
                modelData.setModelDataBean(info);
                modelData.setData(data);

                // On a hit with no view, code 3 goes to requestListener with screenId in the
                // position that continueInterruptedRequests fills with pageType; the cached
                // modelData built above is not used on this path.
                if (getView() == null) {
                    LogUtils.logDebug("MainPresenter", "continueRequestData getAlbumallInfo: ");
                    if (requestListener != null) {
                        requestListener.continueRequest(3,
                                screenId, 0, callback, info, "", 0);
                    }
                } else {
                    getView().showAlbumInfo(true, modelData, null, callback);
                }
                return;
            }
        }


        // pageType here holds screenId, so a resumed request reuses it.
        this.callback = callback;
        pageInfo = info;
        pageType = screenId;

        LogUtils.logDebug("MainPresenter", "getAlbumallInfo: 非缓存数据");
        albumAllSubscription = requestData(DataManager.getAllAlbumInfo(context, new GitvRequestListener(), screenId),
                new DataCallback<PageResult<AlbumInfo>>() {
                    @Override
                    public void onData(PageResult<AlbumInfo> data) {
                        if (null != data && null != data.getList() && data.getList().size() > 0) {
                            LogUtils.logDebug("MainPresenter", "getAlbumallInfo22222");

                            ModelData<PageResult<AlbumInfo>> modelData = new ModelData<PageResult<AlbumInfo>>();
                            modelData.setDataType(2);
                            modelData.setModelDataBean(info);
                            modelData.setData(data);

                            // A fetched result is cached only for screenId 1, matching the read
                            // above.
                            if (screenId == 1) {
                                DataApiResult<PageResult<AlbumInfo>> mapDataApiResult = new DataApiResult<>();
                                mapDataApiResult.setData(data);
                                DataManager.saveDataSource(key, mapDataApiResult);
                            }

                            if (getView() != null) {
                                getView().showAlbumInfo(true, modelData, null, callback);
                            }
                        } else {
                            LogUtils.logDebug("MainPresenter", "getAlbumallInfo33333");
                            if (getView() != null) {
                                getView().showAlbumInfo(false, null, null, callback);
                            }
                        }
                        removeSubscription(albumAllSubscription);
                        albumAllSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.logDebug("MainPresenter", "getAlbumallInfo44444" + e.toString());
                        removeSubscription(albumAllSubscription);
                        albumAllSubscription = null;
                        if (getView() != null) {
                            getView().showAlbumInfo(false, null, e, callback);
                        }
                    }
                });

        addSubscription(albumAllSubscription);
    }

    /**
     * Unlike the other content loads, this one checks the cache first for any input; only a miss
     * requests the banner and saves a non-empty answer. Results are wrapped in a ModelData of data
     * type 1.
     */
    public void loadTalAlbum(Context context, final String banner, final ModelData2 info, final ModelState callback) {

        if (null != talAlbumSubscription && !talAlbumSubscription.isUnsubscribed()) {
            talAlbumSubscription.unsubscribe();
            removeSubscription(talAlbumSubscription);
        }

        final String key = String.format("md_%s_%s.json", info.getScreenId(), info.getPageId());
        DataApiResult<TopicInfo2> result = DataSourceCache.getDataSource(key);
        if (null != result && null != result.getData()) {

            final TopicInfo2 data = result.getData();
            final ModelData<TopicInfo2> modelData = new ModelData<TopicInfo2>();
            modelData.setDataType(1);
            modelData.setModelDataBean(info);
            modelData.setData(data);

            // With no view, code 4 carries info and banner to requestListener instead of the
            // cached data.
            if (getView() == null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatagetTalAlbumInfo: ");
                if (requestListener != null) {
                    requestListener.continueRequest(4,
                            0, 0, callback, info, banner, 0);
                }
            } else {
                getView().showAlbumInfo(true, modelData, null, callback);
            }

        } else {
            this.callback = callback;
            // pendingKey keeps banner so that continueInterruptedRequests can resume this request.
            pendingKey = banner;
            pageInfo = info;
            talAlbumSubscription = requestData(DataManager.getTalAlbumInfo(context, new GitvRequestListener(), banner), new DataCallback<TopicInfo2>() {
                @Override
                public void onData(TopicInfo2 data) {
                    if (null != data && null != data.getList() && data.getList().size() > 0) {
                        LogUtils.logDebug("MainPresenter", "getTalAlbumInfo22222");

                        ModelData<TopicInfo2> modelData = new ModelData<TopicInfo2>();
                        modelData.setDataType(1);
                        modelData.setModelDataBean(info);
                        modelData.setData(data);

                        DataApiResult<TopicInfo2> mapDataApiResult = new DataApiResult<TopicInfo2>();
                        mapDataApiResult.setData(data);
                        DataManager.saveDataSource(key, mapDataApiResult);

                        if (getView() != null) {
                            getView().showAlbumInfo(true, modelData, null, callback);
                        }
                    } else {
                        LogUtils.logDebug("MainPresenter", "getTalAlbumInfo33333");
                        if (getView() != null) {
                            getView().showAlbumInfo(false, null, null, callback);
                        }
                    }

                    removeSubscription(talAlbumSubscription);
                    talAlbumSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logDebug("MainPresenter", "getTalAlbumInfo44444" + e.toString());
                    removeSubscription(talAlbumSubscription);
                    talAlbumSubscription = null;
                    if (getView() != null) {
                        getView().showAlbumInfo(false, null, e, callback);
                    }
                }
            });
            // The subscription is added only on the miss path, so a cache hit leaves no pending
            // tal request.
            addSubscription(talAlbumSubscription);
        }
    }

    /**
     * Follows the same cache-first flow as loadTalAlbum, but the key is built from pageId and size
     * instead of info, and results are wrapped with data type 3.
     */
    public void loadPglData(Context context, final int pageId, final int size, final ModelData2 info, final ModelState callback) {

        LogUtils.logDebug("MainPresenter", "getPglData");

        if (null != pglDataSubscription && !pglDataSubscription.isUnsubscribed()) {
            pglDataSubscription.unsubscribe();
            removeSubscription(pglDataSubscription);
        }

        // For example, pageId 12 and size 20 give "md_12_20.json", so each page size is cached
        // separately.
        final String key = String.format("md_%s_%s.json", pageId, size);
        DataApiResult<ModelListData> result = DataSourceCache.getDataSource(key);
        if (null != result && null != result.getData()) {

            final ModelListData data = result.getData();
            final ModelData<ModelListData> modelData = new ModelData<>();
            modelData.setDataType(3);

            modelData.setModelDataBean(info);
            modelData.setData(data);

            if (getView() == null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatagetPglData: ");
                if (requestListener != null) {
                    // Code 5 passes pageId in the third position and size in the last, matching
                    // the resumed call built from pageId and pageSize.
                    requestListener.continueRequest(5,
                            0, pageId, callback, info, "", size);
                }

            } else {
                getView().showAlbumInfo(true, modelData, null, callback);
            }
        } else {
            this.pageInfo = info;
            this.callback = callback;
            this.pageId = pageId;
            this.pageSize = size;
            pglDataSubscription = requestData(DataManager.getPglData(context, new GitvRequestListener(), pageId, size), new DataCallback<ModelListData>() {
                @Override
                public void onData(ModelListData data) {
                    if (null != data && null != data.getList() && data.getList().size() > 0) {
                        LogUtils.logDebug("MainPresenter", "getPglData22222");

                        ModelData<ModelListData> modelData = new ModelData<ModelListData>();
                        modelData.setDataType(3);
                        modelData.setModelDataBean(info);
                        modelData.setData(data);

                        DataApiResult<ModelListData> mapDataApiResult = new DataApiResult<>();
                        mapDataApiResult.setData(data);
                        DataManager.saveDataSource(key, mapDataApiResult);

                        if (getView() != null) {
                            getView().showAlbumInfo(true, modelData, null, callback);
                        }
                    } else {
                        LogUtils.logDebug("MainPresenter", "getPglData33333");
                        if (getView() != null) {
                            getView().showAlbumInfo(false, null, null, callback);
                        }
                    }

                    removeSubscription(pglDataSubscription);
                    pglDataSubscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.logDebug("MainPresenter", "getPglData44444" + e.toString());
                    removeSubscription(pglDataSubscription);
                    pglDataSubscription = null;
                    if (getView() != null) {
                        getView().showAlbumInfo(false, null, e, callback);
                    }
                }
            });

            addSubscription(pglDataSubscription);
        }


    }


    /**
     * Ends every request and nulls each field, so continueInterruptedRequests finds nothing to
     * resume afterwards; stored parameters and requestListener are kept.
     */
    public void cancelAllRequests() {
        removeSubscription(indicatorSubscription);
        indicatorSubscription = null;

        removeSubscription(modelListSubscription);
        modelListSubscription = null;

        removeSubscription(latestSevenSubscription);
        latestSevenSubscription = null;

        removeSubscription(albumAllSubscription);
        albumAllSubscription = null;

        removeSubscription(talAlbumSubscription);
        talAlbumSubscription = null;

        removeSubscription(pglDataSubscription);
        pglDataSubscription = null;
    }

    /**
     * For each kind whose subscription field is still set, asks requestListener to issue it again
     * with the stored parameters, then cancels and clears the local request. Kinds are checked in
     * this order: indicator, model list, latest albums, all albums, tal album, pgl data. With no
     * requestListener nothing is touched, and every pending request keeps running.
     */
    public void continueInterruptedRequests() {

        LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: ");
        if (null != indicatorSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_MODEL_LIST");
                // The indicator is resumed with code 6 and no parameters, since loadIndicator
                // takes only a Context.
                requestListener.continueRequest(6,
                        0, 0, null, null, "", 0);
                removeSubscription(indicatorSubscription);
                indicatorSubscription = null;
            }
        }

        if (null != modelListSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_MODEL_LIST");
                requestListener.continueRequest(1,
                        pageType, pageId, modelListCallback, null, "", 0);
                removeSubscription(modelListSubscription);
                modelListSubscription = null;
            }
        }

        if (null != latestSevenSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_LATEST_SEVEN");
                // The four content kinds all get the shared callback and pageInfo, that is, those
                // of the last content load made.
                requestListener.continueRequest(2,
                        0, 0, callback, pageInfo, "", 0);

                removeSubscription(latestSevenSubscription);
                latestSevenSubscription = null;
            }
        }

        if (null != albumAllSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_ALBUM_ALL");
                requestListener.continueRequest(3,
                        pageType, 0, callback, pageInfo, "", 0);
                removeSubscription(albumAllSubscription);
                albumAllSubscription = null;
            }
        }

        if (null != talAlbumSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_TAL_ALBUM");
                requestListener.continueRequest(4,
                        0, 0, callback, pageInfo, pendingKey, 0);
                removeSubscription(talAlbumSubscription);
                talAlbumSubscription = null;
            }
        }

        if (null != pglDataSubscription) {
            if (requestListener != null) {
                LogUtils.logDebug("MainPresenter", "continueRequestDatainterruptDataRequest: METHOD_PGL_DATA");
                requestListener.continueRequest(5,
                        0, pageId, callback, pageInfo, "", pageSize);
                removeSubscription(pglDataSubscription);
                pglDataSubscription = null;
            }
        }
    }

    /**
     * Each method gets a success flag plus either the data or, on failure, the error, which is
     * null for an empty answer. showModelList and showAlbumInfo also echo back the callback given
     * to the load, so the view can route the result.
     */
    public interface MainView {

        void showIndicator(boolean success, ArrayList<IndicatorInfo> data, Throwable error, boolean cache);

        void showModelList(boolean success, ModelList data, Throwable error, IndicatorRequest callback);

        /**
         * The data type of the ModelData tells the payload: 1 is TopicInfo2, 2 is a PageResult of
         * AlbumInfo, and 3 is ModelListData.
         */
        void showAlbumInfo(boolean success, ModelData<?> data, Throwable error, ModelState callback);
    }
}
