/*
 * Fetches lists of remote resources and keeps them in static fields of CacheData, and also builds
 * the fixed option lists of SettingItem entries that are read from the same cache. Each load
 * method subscribes one observer to a ResourceRequest call wrapped by
 * ObservableDecorator.decorateRx2. On a result, the observer copies the returned list into one
 * CacheData field and, when a Handler was given to the constructor, sends it an empty message with
 * a what code that no other loader uses. The three category loaders instead build String arrays
 * that start with fixed labels and send no message. The init methods each clear and refill one
 * settingItemList, and ensureCacheLoaded runs them all whenever any of the lists it checks is
 * empty.
 */
package com.dalmeren.common;

import android.os.Handler;
import android.text.TextUtils;

import com.dalmeren.data.CacheData;
import com.dalmeren.handdraw.entity.TagListResult;
import com.dalmeren.material.MaterialCategory;
import com.dalmeren.material.MaterialCategoryListResult;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.StickerDataResult;
import com.dalmeren.request.StickerTypeResult;
import com.dalmeren.subtitles.entity.BackgroundListData;
import com.dalmeren.subtitles.entity.BackgroundListResult;
import com.dalmeren.subtitles.entity.SettingItem;
import com.dalmeren.subtitles.entity.StyleEntity;
import com.dalmeren.subtitles.entity.StyleListData;
import com.dalmeren.subtitles.entity.StyleResult;
import com.dalmeren.text.impl.VoiceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 网络资源加载类
 */
public class ResourcesLoader {
    /**
     * Receives the completion messages, one distinct what code per list. Thirty codes are used,
     * from 5001 to 5032, and none is shared, so a handler can tell lists apart by the what value
     * alone. The field stays null with the no-argument constructor, and every send below checks
     * for null, so loads still fill CacheData without it. The constructors are the only place this
     * class assigns it.
     */
    Handler handler;

    /**
     * Builds a loader with no Handler. Loads still replace the CacheData fields, but nothing is
     * told when a list arrives, so callers only see new data by reading CacheData after the fact.
     */
    public ResourcesLoader() {
    }

    /**
     * Builds a loader that reports each finished list to the given Handler. sendEmptyMessage
     * queues the message on that Handler's Looper, so handleMessage runs on the Looper's thread
     * and must switch on the what codes used in the loaders below.
     */
    public ResourcesLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * Requests image backgrounds for its category string with the arguments 0 and 100, stores the
     * list in CacheData.backgroundListA and then signals what 5001. The larger count, 100, is
     * shared with the text-bubble, chat emoji, chat voice, nostalgic and brush loaders; the others
     * pass 20, 30, 40 or 60.
     */
    public void loadFonts() {

        // The Observer overload of subscribe returns nothing, so this class keeps no handle to the
        // request and cannot cancel it or tell from here whether it is still running. The same
        // holds for every loader below.
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("字体", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            // ApiObserver's callback for a delivered result. The three category loaders further
            // down override onNext instead.
            @Override
            public void onResult(BackgroundListResult result) {
                // Both getData and getContent may be null. Either null ends the callback with no
                // assignment and no message, so backgroundListA keeps whatever it held before.
                BackgroundListData data = result.getData();
                if (data != null) {
                    // Read as a raw List, so no element type is checked at this point. The
                    // elements go into the cache exactly as the response typed them.
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        // The ArrayList copy gives the cache its own list, so later changes to the
                        // response object do not reach it. The field is replaced rather than
                        // cleared, so code that kept the old list reference keeps seeing the old
                        // items.
                        CacheData.backgroundListA = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            // Sent only after the field assignment, so a handler reacting to 5001
                            // reads the new list. An empty but non-null list still replaces the
                            // cache and still triggers the message.
                            handler.sendEmptyMessage(5001);
                        }
                    }
                }
            }

            // Forwards completion to ApiObserver unchanged. The override adds nothing, and the
            // cache work happens entirely in onResult.
            @Override
            public void onComplete() {
                super.onComplete();
            }

            // A failed request reaches only ApiObserver's error handling. The cache field and the
            // handler are left alone, so no 5001 arrives and listeners waiting on it get nothing.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fetches the sticker type list and replaces CacheData.stickerTypeList, then signals 5011.
     * Unlike the background loaders, the list is the result's data itself, not content inside a
     * data wrapper, so there is one null check instead of two.
     */
    public void loadStickerTypes() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadStickerTypes()).subscribe(new ApiObserver<StickerTypeResult>() {
            @Override
            public void onResult(StickerTypeResult result) {
                // Only a null list is skipped. An empty list replaces the cached one and still
                // sends 5011.
                List typeList = result.getData();
                if(typeList != null) {
                    CacheData.stickerTypeList = new ArrayList<>(typeList);

                    if (handler != null) {
                        handler.sendEmptyMessage(5011);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fetches the stickers of one category, passed unchanged to ResourceRequest.loadStickers, into
     * CacheData.stickerDataList. The field holds one category at a time: another call replaces it,
     * and when two calls overlap, the response handled last decides what stays cached.
     */
    public void loadStickers(String category) {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadStickers(category)).subscribe(new ApiObserver<StickerDataResult>() {
            @Override
            public void onResult(StickerDataResult result) {
                List dataList = result.getData();
                if(dataList != null) {
                    // Replacing the field drops the previous category's stickers entirely.
                    // Stickers are not merged across categories.
                    CacheData.stickerDataList = new ArrayList<>(dataList);

                    if (handler != null) {
                        // 5012 carries no category, so a handler cannot tell from the message
                        // which call's data is now cached. It must track the category it asked for
                        // itself.
                        handler.sendEmptyMessage(5012);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * The only loader in this class that calls loadVideoBackgrounds instead of
     * loadImageBackgrounds. It passes 0 and 20, stores the list in backgroundListS and signals
     * 5004.
     */
    public void loadTrendingBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadVideoBackgrounds("热门", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        // backgroundListS is a different CacheData field from settingItemListS;
                        // the letter suffixes of the two families are unrelated.
                        CacheData.backgroundListS = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5004);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Image backgrounds for its category with 0 and 20, stored in backgroundListR and announced
     * with 5007. A null data or content leaves backgroundListR unchanged.
     */
    public void loadHotBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("热背景", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListR = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5007);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Image backgrounds for its category with 0 and 20 go into backgroundListC, then 5005 is sent.
     * It is one of the twenty loads started by loadAllResources.
     */
    public void loadBackgroundImages() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("背景图", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListC = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5005);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fills backgroundListP from the image request for its category with 0 and 20 and then sends
     * 5006. If the request fails, backgroundListP keeps its previous list.
     */
    public void loadAnimatedBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("动背景", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListP = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5006);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30, the count shared with the explainer, engineer, host and
     * hand-draw gesture loaders, into backgroundListB, then signals 5009.
     */
    public void loadHandDrawBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("手绘背景", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListB = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5009);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListBb and signals 5017. loadAllResources
     * does not call it, so a caller must start it separately.
     */
    public void loadHandDrawGestures() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("手绘手势", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        // backgroundListBb is a separate field from backgroundListB filled by
                        // loadHandDrawBackgrounds. Each loader writes only its own field.
                        CacheData.backgroundListBb = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5017);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListCc and signals 5026. It is not part of
     * loadAllResources.
     */
    public void loadTextBubbleBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("文字气泡背景", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListCc = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5026);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Image backgrounds for its category with 0 and 20 into backgroundListD, announced with 5018.
     */
    public void loadChatTextBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("聊天文字背景", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListD = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5018);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Image backgrounds for its category with 0 and 20 into backgroundListF, announced with 5020.
     * In loadAllResources this load starts after the one for 5019, but nothing orders when either
     * response is handled.
     */
    public void loadChatScenicBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("聊天风景背景", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListF = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5020);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Image backgrounds for its category with 0 and 20 into backgroundListE, announced with 5019.
     */
    public void loadChatCartoonBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("聊天卡通背景", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        CacheData.backgroundListE = new ArrayList<>(list);
                        if(handler != null) {
                            handler.sendEmptyMessage(5019);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Builds CacheData.stringArrayE from the tutorial categories. The array holds one fixed
     * leading label, then each category title in response order. No handler message is sent, so
     * screens only see it by reading the array after it has been filled.
     */
    public void loadTutorialCategories() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadTeachCategories()).subscribe(new ApiObserver<MaterialCategoryListResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            // Overrides onNext directly and receives the value as Object. The cast on the next
            // line assumes the decorated observable emits MaterialCategoryListResult; any other
            // type throws ClassCastException here.
            @Override
            public void onNext(Object obj) {
                MaterialCategoryListResult result = (MaterialCategoryListResult) obj;
                // Requires both a non-null result and isSuccess. An unsuccessful response leaves
                // the previous array in place.
                if (result != null && result.isSuccess()) {
                    ArrayList<MaterialCategory> list = result.getData();
                    // One slot more than the category count, for the fixed label. With 3
                    // categories the array has length 4: index 0 holds the label and the titles
                    // fill 1 to 3. An empty category list gives a one-element array holding only
                    // the label.
                    CacheData.stringArrayE = new String[list.size() + 1];
                    CacheData.stringArrayE[0] = "全部教程";
                    for (int i = 0; i < list.size(); i++) {
                        // Offset by one so each title lands after the fixed label, in the same
                        // order the categories came back.
                        CacheData.stringArrayE[i + 1] = list.get(i).getTitle();
                    }
                }
            }

            // Left empty, so ApiObserver's onComplete is not invoked here, unlike the background
            // loaders, which call super.
            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Builds CacheData.stringArrayC from the categories returned by
     * ResourceRequest.loadFaceCategories. The array starts with two fixed labels, and there is no
     * handler message.
     */
    public void loadMaterialCategories() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadFaceCategories()).subscribe(new ApiObserver<MaterialCategoryListResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object obj) {
                MaterialCategoryListResult result = (MaterialCategoryListResult) obj;
                if (result != null && result.isSuccess()) {
                    ArrayList<MaterialCategory> list = result.getData();
                    // Two extra slots for the fixed labels. With 5 categories the length is 7:
                    // indexes 0 and 1 hold the labels and titles fill 2 to 6. With none the array
                    // holds just the two labels.
                    CacheData.stringArrayC = new String[list.size() + 2];
                    CacheData.stringArrayC[0] = "最近使用";
                    CacheData.stringArrayC[1] = "热门推荐";
                    for (int i = 0; i < list.size(); i++) {
                        // Offset by two so the titles follow both fixed labels.
                        CacheData.stringArrayC[i + 2] = list.get(i).getTitle();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Builds CacheData.stringArrayD from ResourceRequest.loadMaterialCategories. The single fixed
     * label has the same text as index 0 of stringArrayC, so both arrays open with the same entry.
     */
    public void loadRecentMaterialCategories() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadMaterialCategories()).subscribe(new ApiObserver<MaterialCategoryListResult>() {
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Object obj) {
                MaterialCategoryListResult result = (MaterialCategoryListResult) obj;
                if (result != null && result.isSuccess()) {
                    ArrayList<MaterialCategory> list = result.getData();
                    // One extra slot, so a response with 4 categories gives length 5 with titles
                    // at 1 to 4.
                    CacheData.stringArrayD = new String[list.size() + 1];
                    CacheData.stringArrayD[0] = "最近使用";
                    for (int i = 0; i < list.size(); i++) {
                        CacheData.stringArrayD[i + 1] = list.get(i).getTitle();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListH and signals 5025. It is not started
     * by loadAllResources.
     */
    public void loadChatEmojis() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("聊天表情", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        // backgroundListH is unrelated to settingItemListH, the gradient list
                        // built by initGradientColors.
                        CacheData.backgroundListH = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5025);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListG and signals 5021. It must be called
     * on its own, because loadAllResources does not include it.
     */
    public void loadChatVoiceMaterials() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("聊天语音素材", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListG = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5021);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListY and signals 5014.
     */
    public void loadMaleDoctorExplainers() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("男医生讲解员", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListY = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5014);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListX and signals 5013.
     */
    public void loadFemaleExplainers() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("女讲解员", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListX = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5013);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListZ and signals 5015. It uses the image
     * request like its neighbours.
     */
    public void loadEngineerVideos() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("工程师", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListZ = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5015);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListW and signals 5010.
     */
    public void loadHandDrawExplainers() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("手绘讲解员", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListW = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5010);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Requests its category with 0 and 30 into backgroundListAa and signals 5016. It is the last
     * of the five 30-count loads that loadAllResources starts together.
     */
    public void loadFemaleHosts() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("女主持人", 0, 30)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListAa = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5016);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Fetches styles with the arguments "", 0 and 20, and groups them by their category field into
     * CacheData.styleEntityMap, then signals 5008. It is the only loader that reshapes the
     * response instead of copying it.
     */
    public void loadStyles() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadStyles("", 0, 20)).subscribe(new ApiObserver<StyleResult>() {
            @Override
            public void onResult(StyleResult result) {
                StyleListData data = result.getData();
                if (data != null) {
                    List<StyleEntity> list = data.getContent();
                    // A null content list returns early, so the cached map stays as it was and no
                    // 5008 is sent. A null data object has the same effect through the enclosing
                    // check.
                    if (list == null) return;
                    // LinkedHashMap keeps keys in first-seen order, so the groups follow the
                    // response. For items in categories A, B, A, the keys come out as A then B,
                    // with A holding the first and third items.
                    LinkedHashMap<String,List<StyleEntity>> map = new LinkedHashMap<>();
                    for (StyleEntity item : list) {
                        String category = item.category;
                        // TextUtils.isEmpty is true for both null and "", so items without a
                        // category are dropped rather than grouped under an empty key.
                        if (TextUtils.isEmpty(category)) {
                            continue;
                        }
                        // The first item of a category creates its list and later ones append to
                        // it, so items keep their response order inside each group.
                        if (map.containsKey(category)) {
                            List<StyleEntity> itemList = map.get(category);
                            itemList.add(item);
                        } else {
                            List<StyleEntity> itemList = new ArrayList<>();
                            itemList.add(item);
                            map.put(category, itemList);
                        }
                    }
                    // The new map replaces the cached one wholesale. If every item was skipped,
                    // the cache becomes an empty map and 5008 is still sent.
                    CacheData.styleEntityMap = map;
                    if(handler != null) {
                        handler.sendEmptyMessage(5008);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Private, so loadAllResources is its only caller. It fills backgroundListQ from its category
     * with 0 and 20 but sends no handler message, so nothing is told when the list arrives.
     */
    private void loadDoodleGifs() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("溶图GIF", 0, 20)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if(data != null) {
                    List list = data.getContent();
                    if(list != null) {
                        // The only cache update in this callback. Readers must check
                        // backgroundListQ themselves, since there is no completion signal.
                        CacheData.backgroundListQ = new ArrayList<>(list);
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Copies the tag list from loadTagList into CacheData.tagList. Like loadDoodleGifs it never
     * notifies the handler, and a null list leaves the previous tags.
     */
    public void loadTags() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadTagList()).subscribe(new ApiObserver<TagListResult>() {
            @Override
            public void onResult(TagListResult result) {
                // The list is the result's data directly, with no content wrapper.
                List list = result.getData();
                if(list != null) {
                    CacheData.tagList = new ArrayList<>(list);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListK and signals 5029.
     */
    public void loadNostalgicAudio() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("怀旧音频", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListK = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5029);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListI and signals 5027. Neither this nor
     * loadNostalgicAudio is in loadAllResources.
     */
    public void loadNostalgicCharacters() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("怀旧人物", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListI = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5027);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 40, the only loader using 40, into backgroundListO, then
     * signals 5022.
     */
    public void loadVarietySounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("综艺音效", 0, 40)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListO = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5022);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 60 into backgroundListU and signals 5023.
     */
    public void load5SecOrbitBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("5秒3D环绕", 0, 60)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListU = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5023);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 60 into backgroundListV and signals 5024.
     */
    public void loadFireworkBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("烟花", 0, 60)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListV = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5024);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 60 into backgroundListT and signals 5003. Of the three
     * 60-count loads, it is the only one that loadAllResources starts.
     */
    public void load3DOrbitBackgrounds() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("3D环绕", 0, 60)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListT = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5003);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListM and signals 5031.
     */
    public void loadPenBrushes() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("笔形画笔", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListM = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5031);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListL and signals 5030.
     */
    public void loadPlantBrushes() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("植物画笔", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListL = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5030);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Loads its category with 0 and 100 into backgroundListN and signals 5032. None of the three
     * brush loaders is part of loadAllResources.
     */
    public void loadBirdBrushes() {
        ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadImageBackgrounds("鸟类画笔", 0, 100)).subscribe(new ApiObserver<BackgroundListResult>() {
            @Override
            public void onResult(BackgroundListResult result) {
                BackgroundListData data = result.getData();
                if (data != null) {
                    List backgroundList = data.getContent();
                    if(backgroundList != null) {
                        CacheData.backgroundListN = new ArrayList<>(backgroundList);
                        if(handler != null) {
                            handler.sendEmptyMessage(5032);
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Starts twenty loads one after another without chaining them. No load here depends on
     * another's result, and this method does not fix the order in which results are handled.
     * Fifteen public loaders are left out, among them fonts, stickers, hand-draw gestures, text
     * bubbles, chat emojis and voice materials, the nostalgic, variety, orbit and firework lists,
     * and the three brush lists. Those must be started separately.
     */
    public void loadAllResources() {
        loadHandDrawBackgrounds();
        loadBackgroundImages();
        loadChatTextBackgrounds();
        loadChatCartoonBackgrounds();
        loadChatScenicBackgrounds();
        loadAnimatedBackgrounds();
        // This call is the only way the private loadDoodleGifs runs, and it sends no message.
        loadDoodleGifs();
        loadHotBackgrounds();
        loadTrendingBackgrounds();
        load3DOrbitBackgrounds();
        // loadStyles is the only batch member that fills a map rather than a list.
        loadStyles();
        loadTags();
        loadHandDrawExplainers();
        loadFemaleExplainers();
        loadMaleDoctorExplainers();
        loadEngineerVideos();
        loadFemaleHosts();
        // The last three calls fill string arrays and send no messages, so a handler counting what
        // codes from this batch should expect seventeen at most.
        loadMaterialCategories();
        loadRecentMaterialCategories();
        loadTutorialCategories();
    }



    /**
     * Rebuilds settingItemListR with eight entries. Clearing first means calling it again replaces
     * the entries instead of adding a second set.
     */
    public void initRotationItems() {
        CacheData.settingItemListR.clear();
        // Every init list in this class starts with an entry whose first argument is 0 and second
        // is -1. The entries after it use 0 as the second argument, apart from the cases noted
        // below.
        CacheData.settingItemListR.add(new SettingItem(0, -1, "", "0"));

        CacheData.settingItemListR.add(new SettingItem(1, 0, "text_xuanzhuan_nor", "1"));
        CacheData.settingItemListR.add(new SettingItem(2, 0, "fengge_hengpai_pre", "2"));
        CacheData.settingItemListR.add(new SettingItem(3, 0, "fengge_shupai_pre", "3"));
        CacheData.settingItemListR.add(new SettingItem(4, 0, "text_youshang_nor", "4"));
        CacheData.settingItemListR.add(new SettingItem(5, 0, "text_youxia_nor", "6"));
        CacheData.settingItemListR.add(new SettingItem(6, 0, "text_zuoshang_nor", "6"));
        CacheData.settingItemListR.add(new SettingItem(7, 0, "text_zuoxxia_nor", "6"));
    }

    /**
     * Rebuilds settingItemListT with ten entries. Each name "text_mubanN" is paired with the value
     * "text_mubanN_bg" for the same N.
     */
    public void initTemplateItems() {
        CacheData.settingItemListT.clear();
        // The leading entry has an empty name but still a non-empty value, unlike the leading
        // entries that carry "" or "0".
        CacheData.settingItemListT.add(new SettingItem(0, -1, "", "text_muban0_bg"));

        CacheData.settingItemListT.add(new SettingItem(1, 0, "text_muban1", "text_muban1_bg"));
        CacheData.settingItemListT.add(new SettingItem(2, 0, "text_muban2", "text_muban2_bg"));
        CacheData.settingItemListT.add(new SettingItem(3, 0, "text_muban3", "text_muban3_bg"));
        CacheData.settingItemListT.add(new SettingItem(4, 0, "text_muban4", "text_muban4_bg"));
        CacheData.settingItemListT.add(new SettingItem(5, 0, "text_muban5", "text_muban5_bg"));
        CacheData.settingItemListT.add(new SettingItem(6, 0, "text_muban6", "text_muban6_bg"));
        CacheData.settingItemListT.add(new SettingItem(7, 0, "text_muban7", "text_muban7_bg"));
        CacheData.settingItemListT.add(new SettingItem(8, 0, "text_muban8", "text_muban8_bg"));
        CacheData.settingItemListT.add(new SettingItem(9, 0, "text_muban9", "text_muban9_bg"));
    }

    /**
     * Rebuilds settingItemListH with 45 entries. Each value is two hex colours joined by a comma
     * with no space. New entries should keep that form, since every entry here follows it.
     */
    public void initGradientColors() {
        CacheData.settingItemListH.clear();
        // The leading entry repeats one colour on both sides of the comma, so it still has the
        // two-part shape.
        CacheData.settingItemListH.add(new SettingItem(0, -1, "", "#FEE231,#FEE231"));

        CacheData.settingItemListH.add(new SettingItem(1, 0, "", "#81D2B1,#FF5850"));
        CacheData.settingItemListH.add(new SettingItem(2, 0, "", "#F2D0B4,#C03C48"));
        CacheData.settingItemListH.add(new SettingItem(3, 0, "", "#5BBCFC,#EC6C86"));
        CacheData.settingItemListH.add(new SettingItem(4, 0, "", "#786CA6,#F0CD71"));
        CacheData.settingItemListH.add(new SettingItem(5, 0, "", "#846BC3,#E6ADC8"));
        CacheData.settingItemListH.add(new SettingItem(6, 0, "", "#BFFC9D,#A0FCE0"));
        CacheData.settingItemListH.add(new SettingItem(7, 0, "", "#FFD470,#FFAE80"));
        CacheData.settingItemListH.add(new SettingItem(8, 0, "", "#6BB1ED,#F9F4C6"));
        CacheData.settingItemListH.add(new SettingItem(9, 0, "", "#676662,#959C59"));
        CacheData.settingItemListH.add(new SettingItem(10, 0, "", "#A34F83,#613168"));
        CacheData.settingItemListH.add(new SettingItem(11, 0, "", "#9BA9EE,#5A51B0"));
        CacheData.settingItemListH.add(new SettingItem(12, 0, "", "#4B3231,#B32623"));
        CacheData.settingItemListH.add(new SettingItem(13, 0, "", "#455C7C,#A56681"));
        CacheData.settingItemListH.add(new SettingItem(14, 0, "", "#53615D,#BFB496"));
        CacheData.settingItemListH.add(new SettingItem(15, 0, "", "#3E8DB9,#D28F57"));
        CacheData.settingItemListH.add(new SettingItem(16, 0, "", "#DF6698,#8C7ADF"));
        CacheData.settingItemListH.add(new SettingItem(17, 0, "", "#B03F4C,#71234D"));
        CacheData.settingItemListH.add(new SettingItem(18, 0, "", "#39114B,#B04739"));
        CacheData.settingItemListH.add(new SettingItem(19, 0, "", "#36B788,#91C83F"));
        CacheData.settingItemListH.add(new SettingItem(20, 0, "", "#F0F49D,#D4D051"));
        CacheData.settingItemListH.add(new SettingItem(21, 0, "", "#01E076,#0491CF"));
        CacheData.settingItemListH.add(new SettingItem(22, 0, "", "#FB7032,#FAC763"));
        CacheData.settingItemListH.add(new SettingItem(23, 0, "", "#88DCD8,#A4C0E4"));
        CacheData.settingItemListH.add(new SettingItem(24, 0, "", "#8B7E51,#C4BAA3"));
        CacheData.settingItemListH.add(new SettingItem(25, 0, "", "#E6CAA9,#F06C69"));
        CacheData.settingItemListH.add(new SettingItem(26, 0, "", "#512756,#E48C29"));
        CacheData.settingItemListH.add(new SettingItem(27, 0, "", "#6EBFA3,#D6BC5B"));
        CacheData.settingItemListH.add(new SettingItem(28, 0, "", "#CDD7FB,#DFE0E7"));
        CacheData.settingItemListH.add(new SettingItem(29, 0, "", "#2F5BF3,#1934DD"));
        CacheData.settingItemListH.add(new SettingItem(30, 0, "", "#E3BBC9,#FEF5DC"));
        CacheData.settingItemListH.add(new SettingItem(31, 0, "", "#60ADDB,#D1E8F7"));
        CacheData.settingItemListH.add(new SettingItem(32, 0, "", "#118008,#073505"));
        CacheData.settingItemListH.add(new SettingItem(33, 0, "", "#46BFDF,#5798E3"));
        CacheData.settingItemListH.add(new SettingItem(34, 0, "", "#4B537E,#E8977B"));
        CacheData.settingItemListH.add(new SettingItem(35, 0, "", "#429053,#315777"));
        CacheData.settingItemListH.add(new SettingItem(36, 0, "", "#F46762,#FCD9D9"));
        CacheData.settingItemListH.add(new SettingItem(37, 0, "", "#083572,#179DC9"));
        CacheData.settingItemListH.add(new SettingItem(38, 0, "", "#DB9B58,#77D3A4"));
        CacheData.settingItemListH.add(new SettingItem(39, 0, "", "#E28E83,#BB4D4F"));
        CacheData.settingItemListH.add(new SettingItem(40, 0, "", "#553860,#B39BBD"));
        CacheData.settingItemListH.add(new SettingItem(41, 0, "", "#FF9B06,#8F4E28"));
        CacheData.settingItemListH.add(new SettingItem(42, 0, "", "#9201E0,#C879FE"));
        CacheData.settingItemListH.add(new SettingItem(43, 0, "", "#FBEC32,#FA6663"));
        CacheData.settingItemListH.add(new SettingItem(44, 0, "", "#D3D6D3,#696965"));
    }

    /**
     * Rebuilds settingItemListQ with seven entries. Each value is the string form of the entry's
     * own first argument, from "0" to "6".
     */
    public void initTextStyleItems() {
        CacheData.settingItemListQ.clear();
        CacheData.settingItemListQ.add(new SettingItem(0, -1, "", "0"));

        CacheData.settingItemListQ.add(new SettingItem(1, 0, "text_style1", "1"));
        CacheData.settingItemListQ.add(new SettingItem(2, 0, "text_style2", "2"));
        CacheData.settingItemListQ.add(new SettingItem(3, 0, "text_style3", "3"));
        CacheData.settingItemListQ.add(new SettingItem(4, 0, "text_style4", "4"));
        CacheData.settingItemListQ.add(new SettingItem(5, 0, "text_style5", "5"));
        CacheData.settingItemListQ.add(new SettingItem(6, 0, "text_style6", "6"));
    }

    /**
     * Rebuilds settingItemListI with 78 entries. Entries 0 to 54 hold one hex colour, and entries
     * 55 to 77 hold three colours joined by commas, for example "#16DFE7,#FF8F1D,#16DFE7" at
     * position 55.
     */
    public void initTextColors() {
        CacheData.settingItemListI.clear();
        CacheData.settingItemListI.add(new SettingItem(0, -1, "", "#000000"));

        // Uses -2 as its second argument, the same as position 1 of settingItemListG, and carries
        // "#FEE231" with an empty name.
        CacheData.settingItemListI.add(new SettingItem(1, -2, "", "#FEE231"));
        CacheData.settingItemListI.add(new SettingItem(2, 0, "text_zitiyanse1", "#EF262B"));
        CacheData.settingItemListI.add(new SettingItem(3, 0, "text_zitiyanse2", "#840CC7"));
        CacheData.settingItemListI.add(new SettingItem(4, 0, "text_zitiyanse3", "#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(5, 0, "text_zitiyanse4", "#000000"));
        CacheData.settingItemListI.add(new SettingItem(6, 0, "text_zitiyanse5", "#1594FF"));
        CacheData.settingItemListI.add(new SettingItem(7, 0, "text_zitiyanse6", "#7D8C6F"));
        CacheData.settingItemListI.add(new SettingItem(8, 0, "text_zitiyanse7", "#C6C6C6"));
        CacheData.settingItemListI.add(new SettingItem(9, 0, "text_zitiyanse8", "#FF8913"));
        CacheData.settingItemListI.add(new SettingItem(10, 0, "text_zitiyanse9", "#0BB056"));
        CacheData.settingItemListI.add(new SettingItem(11, 0, "text_zitiyanse10", "#7ED321"));
        CacheData.settingItemListI.add(new SettingItem(12, 0, "text_zitiyanse11", "#427505"));
        CacheData.settingItemListI.add(new SettingItem(13, 0, "text_zitiyanse12", "#13CFD3"));
        CacheData.settingItemListI.add(new SettingItem(14, 0, "text_zitiyanse13", "#5113FF"));
        CacheData.settingItemListI.add(new SettingItem(15, 0, "text_zitiyanse14", "#DF009B"));
        CacheData.settingItemListI.add(new SettingItem(16, 0, "text_zitiyanse15", "#F5A622"));
        CacheData.settingItemListI.add(new SettingItem(17, 0, "text_zitiyanse16", "#F8E71C"));
        CacheData.settingItemListI.add(new SettingItem(18, 0, "text_zitiyanse17", "#FFF8A2"));
        CacheData.settingItemListI.add(new SettingItem(19, 0, "text_zitiyanse18", "#8B572A"));
        CacheData.settingItemListI.add(new SettingItem(20, 0, "text_zitiyanse19", "#C989FF"));
        CacheData.settingItemListI.add(new SettingItem(21, 0, "text_zitiyanse20", "#C1CBD5"));
        CacheData.settingItemListI.add(new SettingItem(22, 0, "text_zitiyanse76", "#AFAFB2"));
        CacheData.settingItemListI.add(new SettingItem(23, 0, "text_zitiyanse21", "#939391"));
        CacheData.settingItemListI.add(new SettingItem(24, 0, "text_zitiyanse22", "#8596A6"));
        CacheData.settingItemListI.add(new SettingItem(25, 0, "text_zitiyanse23", "#9CA8B9"));
        CacheData.settingItemListI.add(new SettingItem(26, 0, "text_zitiyanse24", "#E9E9E7"));
        CacheData.settingItemListI.add(new SettingItem(27, 0, "text_zitiyanse25", "#FFFAF4"));
        CacheData.settingItemListI.add(new SettingItem(28, 0, "text_zitiyanse26", "#E7CD9F"));
        CacheData.settingItemListI.add(new SettingItem(29, 0, "text_zitiyanse27", "#A47C7F"));
        CacheData.settingItemListI.add(new SettingItem(30, 0, "text_zitiyanse28", "#B1A191"));
        CacheData.settingItemListI.add(new SettingItem(31, 0, "text_zitiyanse29", "#EABBDC"));
        CacheData.settingItemListI.add(new SettingItem(32, 0, "text_zitiyanse30", "#D399AB"));
        CacheData.settingItemListI.add(new SettingItem(33, 0, "text_zitiyanse31", "#CCC2C3"));
        CacheData.settingItemListI.add(new SettingItem(34, 0, "text_zitiyanse32", "#E9ECE2"));
        CacheData.settingItemListI.add(new SettingItem(35, 0, "text_zitiyanse33", "#CBD7F4"));
        CacheData.settingItemListI.add(new SettingItem(36, 0, "text_zitiyanse34", "#D4CDEC"));
        CacheData.settingItemListI.add(new SettingItem(37, 0, "text_zitiyanse35", "#F9E5CD"));
        CacheData.settingItemListI.add(new SettingItem(38, 0, "text_zitiyanse36", "#E9E8CF"));
        CacheData.settingItemListI.add(new SettingItem(39, 0, "text_zitiyanse37", "#D1D0BC"));
        CacheData.settingItemListI.add(new SettingItem(40, 0, "text_zitiyanse38", "#AF9E87"));
        CacheData.settingItemListI.add(new SettingItem(41, 0, "text_zitiyanse39", "#E9ECE2"));
        CacheData.settingItemListI.add(new SettingItem(42, 0, "text_zitiyanse40", "#FFEAE2"));
        CacheData.settingItemListI.add(new SettingItem(43, 0, "text_zitiyanse41", "#F2E7E5"));
        CacheData.settingItemListI.add(new SettingItem(44, 0, "text_zitiyanse42", "#F4C5C1"));
        CacheData.settingItemListI.add(new SettingItem(45, 0, "text_zitiyanse43", "#C49F98"));
        CacheData.settingItemListI.add(new SettingItem(46, 0, "text_zitiyanse44", "#893737"));
        CacheData.settingItemListI.add(new SettingItem(47, 0, "text_zitiyanse45", "#E1E6E2"));
        CacheData.settingItemListI.add(new SettingItem(48, 0, "text_zitiyanse46", "#B7C4B4"));
        CacheData.settingItemListI.add(new SettingItem(49, 0, "text_zitiyanse47", "#97A48B"));
        CacheData.settingItemListI.add(new SettingItem(50, 0, "text_zitiyanse48", "#7D8C6F"));
        CacheData.settingItemListI.add(new SettingItem(51, 0, "text_zitiyanse49", "#C9C0D2"));
        CacheData.settingItemListI.add(new SettingItem(52, 0, "text_zitiyanse50", "#B1A3C0"));
        CacheData.settingItemListI.add(new SettingItem(53, 0, "text_zitiyanse51", "#CAC4BD"));
        CacheData.settingItemListI.add(new SettingItem(54, 0, "text_zitiyanse52", "#C9B8A1"));
        // From this entry on, values have three comma-joined colours instead of one.
        CacheData.settingItemListI.add(new SettingItem(55, 0, "text_zitiyanse53", "#16DFE7,#FF8F1D,#16DFE7"));
        CacheData.settingItemListI.add(new SettingItem(56, 0, "text_zitiyanse54", "#FFFFFF,#FF0103,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(57, 0, "text_zitiyanse55", "#FFFFFF,#FF63EA,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(58, 0, "text_zitiyanse56", "#FFFFFF,#FF8F1D,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(59, 0, "text_zitiyanse57", "#FFFFFF,#11F7FF,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(60, 0, "text_zitiyanse58", "#FFFFFF,#34FC1D,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(61, 0, "text_zitiyanse59", "#FFFFFF,#AB75E8,#FFFFFF"));
        CacheData.settingItemListI.add(new SettingItem(62, 0, "text_zitiyanse60", "#FFC812,#FFFFFF,#FFC812"));
        CacheData.settingItemListI.add(new SettingItem(63, 0, "text_zitiyanse61", "#FFFFFF,#FFFF8B,#FFFFFF"));

        CacheData.settingItemListI.add(new SettingItem(64, 0, "text_zitiyanse62", "#FFFFFF,#EF262B,#FF8913"));
        CacheData.settingItemListI.add(new SettingItem(65, 0, "text_zitiyanse63", "#FFFFFF,#EF262B,#13CFD3"));
        CacheData.settingItemListI.add(new SettingItem(66, 0, "text_zitiyanse64", "#FFFFFF,#EF262B,#32F118"));
        CacheData.settingItemListI.add(new SettingItem(67, 0, "text_zitiyanse65", "#FFFFFF,#FF8913,#13CFD3"));
        CacheData.settingItemListI.add(new SettingItem(68, 0, "text_zitiyanse66", "#FFFFFF,#FF8F1D,#34FC1D"));
        CacheData.settingItemListI.add(new SettingItem(69, 0, "text_zitiyanse67", "#FFFFFF,#F85FE3,#4A90E2"));
        CacheData.settingItemListI.add(new SettingItem(70, 0, "text_zitiyanse68", "#FFFFFF,#10D4DB,#FFFF8B"));
        CacheData.settingItemListI.add(new SettingItem(71, 0, "text_zitiyanse69", "#9AFB96,#FBFD89,#9AFB96"));
        CacheData.settingItemListI.add(new SettingItem(72, 0, "text_zitiyanse70", "#FFFFFF,#FC40E5,#5113FF"));
        CacheData.settingItemListI.add(new SettingItem(73, 0, "text_zitiyanse71", "#FFFFFF,#7EE1E6,#4698BE"));
        CacheData.settingItemListI.add(new SettingItem(74, 0, "text_zitiyanse72", "#FF8913,#EF262B,#DF009B"));
        CacheData.settingItemListI.add(new SettingItem(75, 0, "text_zitiyanse73", "#E7CDA0,#13CFD3,#C989FF"));
        CacheData.settingItemListI.add(new SettingItem(76, 0, "text_zitiyanse74", "#222222,#ED0808,#222222"));
        CacheData.settingItemListI.add(new SettingItem(77, 0, "text_zitiyanse75", "#4412EC,#BD1EE8,#FF8BCC"));
    }

    /**
     * Private and called only from ensureCacheLoaded. It rebuilds settingItemListM with 22
     * entries, each valued as two comma-joined colours, most ending in "#FFFFFF".
     */
    private void initTextColorList() {
        CacheData.settingItemListM.clear();
        CacheData.settingItemListM.add(new SettingItem(0, -1, "", "#FEE231,#FFFFFF"));

        // The only entry in this class with 2 as its second argument.
        CacheData.settingItemListM.add(new SettingItem(1, 2, "", "#FF3E96,#FFB6C1"));

        CacheData.settingItemListM.add(new SettingItem(2, 0, "text_kalaok1", "#5113FF,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(3, 0, "text_kalaok2", "#DF009B,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(4, 0, "text_kalaok3", "#C93A15,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(5, 0, "text_kalaok4", "#0BB056,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(6, 0, "text_kalaok5", "#E4276B,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(7, 0, "text_kalaok6", "#13CFD3,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(8, 0, "text_kalaok7", "#DE911A,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(9, 0, "text_kalaok9", "#FB76A7,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(10, 0, "text_kalaok10", "#FCAA7B,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(11, 0, "text_kalaok11", "#F8E71C,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(12, 0, "text_kalaok12", "#7ED321,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(13, 0, "text_kalaok13", "#7EBAFF,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(14, 0, "text_kalaok14", "#C989FF,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(15, 0, "text_kalaok20", "#7D8C6F,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(16, 0, "text_kalaok21", "#0E4BA3,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(17, 0, "text_kalaok22", "#580075,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(18, 0, "text_kalaok23", "#5D5BE4,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(19, 0, "text_kalaok24", "#5C19EA,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(20, 0, "text_kalaok25", "#3DFFDF,#FFFFFF"));
        CacheData.settingItemListM.add(new SettingItem(21, 0, "text_kalaok26", "#906D27,#FFFFFF"));
    }

    /**
     * Rebuilds settingItemListD with 20 entries. The first arguments jump from 0 to 2, so after
     * the leading entry a list position p holds first argument p + 1; position 1 holds 2 and
     * position 19 holds 20. Every entry after the leading one has the value "text_dong1_bg".
     */
    public void initDonghuaItems() {
        CacheData.settingItemListD.clear();
        CacheData.settingItemListD.add(new SettingItem(0, -1, "", ""));

        // The numbering here starts at 2, so code that maps the first argument to a list index
        // must subtract one.
        CacheData.settingItemListD.add(new SettingItem(2, 0, "text_dong1", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(3, 0, "text_dong2", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(4, 0, "text_dong3", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(5, 0, "text_dong4", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(6, 0, "text_dong5", "text_dong1_bg"));

        CacheData.settingItemListD.add(new SettingItem(7, 0, "text_dong6", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(8, 0, "text_dong7", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(9, 0, "text_dong8", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(10, 0, "text_dong9", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(11, 0, "text_dong10", "text_dong1_bg"));

        CacheData.settingItemListD.add(new SettingItem(12, 0, "text_dong11", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(13, 0, "text_dong12", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(14, 0, "text_dong13", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(15, 0, "text_dong14", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(16, 0, "text_dong15", "text_dong1_bg"));

        CacheData.settingItemListD.add(new SettingItem(17, 0, "text_dong16", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(18, 0, "text_dong17", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(19, 0, "text_dong18", "text_dong1_bg"));
        CacheData.settingItemListD.add(new SettingItem(20, 0, "text_dong19", "text_dong1_bg"));
    }

    /**
     * Rebuilds settingItemListE with three entries whose first arguments are 0, 2 and 3. It reuses
     * the value "text_dong1_bg" from settingItemListD.
     */
    public void init3DItems() {

        CacheData.settingItemListE.clear();
        CacheData.settingItemListE.add(new SettingItem(0, -1, "", ""));

        CacheData.settingItemListE.add(new SettingItem(2, 0, "text_3d1", "text_dong1_bg"));
        CacheData.settingItemListE.add(new SettingItem(3, 0, "text_3d2", "text_dong1_bg"));
    }

    /**
     * Rebuilds settingItemListF with 35 entries. As in settingItemListD, the numbering skips 1, so
     * position p after the leading entry holds first argument p + 1 and the name "text_rongtuP".
     * Position 5, for example, has first argument 6 and name "text_rongtu5", paired with
     * "text_rongtu5_img".
     */
    public void initFusionItems() {
        CacheData.settingItemListF.clear();
        CacheData.settingItemListF.add(new SettingItem(0, -1, "", ""));

        // Name and value share the same suffix number, which is one less than the first argument.
        CacheData.settingItemListF.add(new SettingItem(2, 0, "text_rongtu1", "text_rongtu1_img"));
        CacheData.settingItemListF.add(new SettingItem(3, 0, "text_rongtu2", "text_rongtu2_img"));
        CacheData.settingItemListF.add(new SettingItem(4, 0, "text_rongtu3", "text_rongtu3_img"));
        CacheData.settingItemListF.add(new SettingItem(5, 0, "text_rongtu4", "text_rongtu4_img"));
        CacheData.settingItemListF.add(new SettingItem(6, 0, "text_rongtu5", "text_rongtu5_img"));
        CacheData.settingItemListF.add(new SettingItem(7, 0, "text_rongtu6", "text_rongtu6_img"));
        CacheData.settingItemListF.add(new SettingItem(8, 0, "text_rongtu7", "text_rongtu7_img"));
        CacheData.settingItemListF.add(new SettingItem(9, 0, "text_rongtu8", "text_rongtu8_img"));
        CacheData.settingItemListF.add(new SettingItem(10, 0, "text_rongtu9", "text_rongtu9_img"));
        CacheData.settingItemListF.add(new SettingItem(11, 0, "text_rongtu10", "text_rongtu10_img"));
        CacheData.settingItemListF.add(new SettingItem(12, 0, "text_rongtu11", "text_rongtu11_img"));
        CacheData.settingItemListF.add(new SettingItem(13, 0, "text_rongtu12", "text_rongtu12_img"));
        CacheData.settingItemListF.add(new SettingItem(14, 0, "text_rongtu13", "text_rongtu13_img"));
        CacheData.settingItemListF.add(new SettingItem(15, 0, "text_rongtu14", "text_rongtu14_img"));
        CacheData.settingItemListF.add(new SettingItem(16, 0, "text_rongtu15", "text_rongtu15_img"));
        CacheData.settingItemListF.add(new SettingItem(17, 0, "text_rongtu16", "text_rongtu16_img"));
        CacheData.settingItemListF.add(new SettingItem(18, 0, "text_rongtu17", "text_rongtu17_img"));
        CacheData.settingItemListF.add(new SettingItem(19, 0, "text_rongtu18", "text_rongtu18_img"));
        CacheData.settingItemListF.add(new SettingItem(20, 0, "text_rongtu19", "text_rongtu19_img"));
        CacheData.settingItemListF.add(new SettingItem(21, 0, "text_rongtu20", "text_rongtu20_img"));
        CacheData.settingItemListF.add(new SettingItem(22, 0, "text_rongtu21", "text_rongtu21_img"));
        CacheData.settingItemListF.add(new SettingItem(23, 0, "text_rongtu22", "text_rongtu22_img"));
        CacheData.settingItemListF.add(new SettingItem(24, 0, "text_rongtu23", "text_rongtu23_img"));
        CacheData.settingItemListF.add(new SettingItem(25, 0, "text_rongtu24", "text_rongtu24_img"));
        CacheData.settingItemListF.add(new SettingItem(26, 0, "text_rongtu25", "text_rongtu25_img"));
        CacheData.settingItemListF.add(new SettingItem(27, 0, "text_rongtu26", "text_rongtu26_img"));
        CacheData.settingItemListF.add(new SettingItem(28, 0, "text_rongtu27", "text_rongtu27_img"));
        CacheData.settingItemListF.add(new SettingItem(29, 0, "text_rongtu28", "text_rongtu28_img"));
        CacheData.settingItemListF.add(new SettingItem(30, 0, "text_rongtu29", "text_rongtu29_img"));
        CacheData.settingItemListF.add(new SettingItem(31, 0, "text_rongtu30", "text_rongtu30_img"));
        CacheData.settingItemListF.add(new SettingItem(32, 0, "text_rongtu31", "text_rongtu31_img"));
        CacheData.settingItemListF.add(new SettingItem(33, 0, "text_rongtu32", "text_rongtu32_img"));
        CacheData.settingItemListF.add(new SettingItem(34, 0, "text_rongtu33", "text_rongtu33_img"));
        CacheData.settingItemListF.add(new SettingItem(35, 0, "text_rongtu34", "text_rongtu34_img"));
    }

    /**
     * Rebuilds settingItemListJ with 30 entries. This list is not checked by isAllDataLoaded.
     */
    public void initGitItems() {
        CacheData.settingItemListJ.clear();
        CacheData.settingItemListJ.add(new SettingItem(0, -1, "", "#000000"));

        for (int i = 1; i <= 29; i++) {
            // Builds the name and value from the loop counter, so i = 7 adds first argument 7,
            // name "git_7" and value "g_7". Going past 29 would need matching names to exist
            // wherever these strings are looked up.
            CacheData.settingItemListJ.add(new SettingItem(i, 0, "git_" + i, "g_" + i));
        }
    }

    /**
     * Rebuilds settingItemListK with 23 entries. Like settingItemListJ, it is filled by
     * ensureCacheLoaded but not checked by isAllDataLoaded.
     */
    public void initParticleItems() {
        CacheData.settingItemListK.clear();
        CacheData.settingItemListK.add(new SettingItem(0, -1, "", ""));

        for (int i = 1; i <= 22; i++) {
            // For i = 3 this adds name "particle_icon_3" and value "particle_element_3", keeping
            // first argument, icon and element numbers equal.
            CacheData.settingItemListK.add(new SettingItem(i, 0, "particle_icon_" + i, "particle_element_" + i));
        }
    }

    /**
     * Rebuilds settingItemListG with 54 entries. All names are empty and each value is one hex
     * colour.
     */
    public void initBasicColors() {
        CacheData.settingItemListG.clear();
        CacheData.settingItemListG.add(new SettingItem(0, -1, "", "#FEE231"));
        // The -2 entry repeats the leading entry's colour "#FEE231", matching the layout of
        // positions 0 and 1 in settingItemListI.
        CacheData.settingItemListG.add(new SettingItem(1, -2, "", "#FEE231"));
        CacheData.settingItemListG.add(new SettingItem(2, 0, "", "#EF262B"));
        CacheData.settingItemListG.add(new SettingItem(3, 0, "", "#840CC7"));
        CacheData.settingItemListG.add(new SettingItem(4, 0, "", "#FFFFFF"));
        CacheData.settingItemListG.add(new SettingItem(5, 0, "", "#000000"));
        CacheData.settingItemListG.add(new SettingItem(6, 0, "", "#1594FF"));
        CacheData.settingItemListG.add(new SettingItem(7, 0, "", "#E7E7E7"));
        CacheData.settingItemListG.add(new SettingItem(8, 0, "", "#C6C6C6"));
        CacheData.settingItemListG.add(new SettingItem(9, 0, "", "#FF8913"));
        CacheData.settingItemListG.add(new SettingItem(10, 0, "", "#0BB056"));
        CacheData.settingItemListG.add(new SettingItem(11, 0, "", "#7ED321"));
        CacheData.settingItemListG.add(new SettingItem(12, 0, "", "#427505"));
        CacheData.settingItemListG.add(new SettingItem(13, 0, "", "#13CFD3"));
        CacheData.settingItemListG.add(new SettingItem(14, 0, "", "#5113FF"));
        CacheData.settingItemListG.add(new SettingItem(15, 0, "", "#DF009B"));
        CacheData.settingItemListG.add(new SettingItem(16, 0, "", "#F5A622"));
        CacheData.settingItemListG.add(new SettingItem(17, 0, "", "#F8E71C"));
        CacheData.settingItemListG.add(new SettingItem(18, 0, "", "#8B572A"));
        CacheData.settingItemListG.add(new SettingItem(19, 0, "", "#C989FF"));
        CacheData.settingItemListG.add(new SettingItem(20, 0, "", "#C1CBD5"));
        CacheData.settingItemListG.add(new SettingItem(21, 0, "", "#AFB0B2"));
        CacheData.settingItemListG.add(new SettingItem(22, 0, "", "#939391"));
        CacheData.settingItemListG.add(new SettingItem(23, 0, "", "#8596A6"));
        CacheData.settingItemListG.add(new SettingItem(24, 0, "", "#9CA8B9"));
        CacheData.settingItemListG.add(new SettingItem(25, 0, "", "#E9E9E7"));
        CacheData.settingItemListG.add(new SettingItem(26, 0, "", "#FFFAF4"));
        CacheData.settingItemListG.add(new SettingItem(27, 0, "", "#E7CDA0"));
        CacheData.settingItemListG.add(new SettingItem(28, 0, "", "#A47C7F"));
        CacheData.settingItemListG.add(new SettingItem(29, 0, "", "#B1A191"));
        CacheData.settingItemListG.add(new SettingItem(30, 0, "", "#EABBDC"));
        CacheData.settingItemListG.add(new SettingItem(31, 0, "", "#D196AA"));
        CacheData.settingItemListG.add(new SettingItem(32, 0, "", "#CCC2C3"));
        CacheData.settingItemListG.add(new SettingItem(33, 0, "", "#D9D0D5"));
        CacheData.settingItemListG.add(new SettingItem(34, 0, "", "#CBD7F4"));
        CacheData.settingItemListG.add(new SettingItem(35, 0, "", "#D4CDEC"));
        CacheData.settingItemListG.add(new SettingItem(36, 0, "", "#F9E5CD"));
        CacheData.settingItemListG.add(new SettingItem(37, 0, "", "#E9E8CF"));
        CacheData.settingItemListG.add(new SettingItem(38, 0, "", "#D1D0BC"));
        CacheData.settingItemListG.add(new SettingItem(39, 0, "", "#AF9E87"));
        CacheData.settingItemListG.add(new SettingItem(40, 0, "", "#E9ECE2"));
        CacheData.settingItemListG.add(new SettingItem(41, 0, "", "#FFEAE2"));
        CacheData.settingItemListG.add(new SettingItem(42, 0, "", "#F6E2E0"));
        CacheData.settingItemListG.add(new SettingItem(43, 0, "", "#F4C5C1"));
        CacheData.settingItemListG.add(new SettingItem(44, 0, "", "#C49F98"));
        CacheData.settingItemListG.add(new SettingItem(45, 0, "", "#893737"));
        CacheData.settingItemListG.add(new SettingItem(46, 0, "", "#E0E5E1"));
        CacheData.settingItemListG.add(new SettingItem(47, 0, "", "#B7C4B4"));
        CacheData.settingItemListG.add(new SettingItem(48, 0, "", "#97A48B"));
        CacheData.settingItemListG.add(new SettingItem(49, 0, "", "#7D8C6F"));
        CacheData.settingItemListG.add(new SettingItem(50, 0, "", "#CAC0D3"));
        CacheData.settingItemListG.add(new SettingItem(51, 0, "", "#B1A3C0"));
        CacheData.settingItemListG.add(new SettingItem(52, 0, "", "#CAC4BD"));
        CacheData.settingItemListG.add(new SettingItem(53, 0, "", "#C9B8A1"));
    }

    /**
     * Rebuilds settingItemListP with 132 entries. After the leading entry, position n holds first
     * argument n, name "text_yinfu_icN" and value "text_yinfuN" for the same n, from 1 to 131.
     */
    public void initMusicIcons() {
        CacheData.settingItemListP.clear();
        CacheData.settingItemListP.add(new SettingItem(0, -1, "", ""));

        CacheData.settingItemListP.add(new SettingItem(1, 0, "text_yinfu_ic1", "text_yinfu1"));
        CacheData.settingItemListP.add(new SettingItem(2, 0, "text_yinfu_ic2", "text_yinfu2"));
        CacheData.settingItemListP.add(new SettingItem(3, 0, "text_yinfu_ic3", "text_yinfu3"));
        CacheData.settingItemListP.add(new SettingItem(4, 0, "text_yinfu_ic4", "text_yinfu4"));
        CacheData.settingItemListP.add(new SettingItem(5, 0, "text_yinfu_ic5", "text_yinfu5"));
        CacheData.settingItemListP.add(new SettingItem(6, 0, "text_yinfu_ic6", "text_yinfu6"));
        CacheData.settingItemListP.add(new SettingItem(7, 0, "text_yinfu_ic7", "text_yinfu7"));
        CacheData.settingItemListP.add(new SettingItem(8, 0, "text_yinfu_ic8", "text_yinfu8"));
        CacheData.settingItemListP.add(new SettingItem(9, 0, "text_yinfu_ic9", "text_yinfu9"));
        CacheData.settingItemListP.add(new SettingItem(10, 0, "text_yinfu_ic10", "text_yinfu10"));
        CacheData.settingItemListP.add(new SettingItem(11, 0, "text_yinfu_ic11", "text_yinfu11"));
        CacheData.settingItemListP.add(new SettingItem(12, 0, "text_yinfu_ic12", "text_yinfu12"));
        CacheData.settingItemListP.add(new SettingItem(13, 0, "text_yinfu_ic13", "text_yinfu13"));
        CacheData.settingItemListP.add(new SettingItem(14, 0, "text_yinfu_ic14", "text_yinfu14"));
        CacheData.settingItemListP.add(new SettingItem(15, 0, "text_yinfu_ic15", "text_yinfu15"));
        CacheData.settingItemListP.add(new SettingItem(16, 0, "text_yinfu_ic16", "text_yinfu16"));
        CacheData.settingItemListP.add(new SettingItem(17, 0, "text_yinfu_ic17", "text_yinfu17"));
        CacheData.settingItemListP.add(new SettingItem(18, 0, "text_yinfu_ic18", "text_yinfu18"));
        CacheData.settingItemListP.add(new SettingItem(19, 0, "text_yinfu_ic19", "text_yinfu19"));
        CacheData.settingItemListP.add(new SettingItem(20, 0, "text_yinfu_ic20", "text_yinfu20"));
        CacheData.settingItemListP.add(new SettingItem(21, 0, "text_yinfu_ic21", "text_yinfu21"));
        CacheData.settingItemListP.add(new SettingItem(22, 0, "text_yinfu_ic22", "text_yinfu22"));
        CacheData.settingItemListP.add(new SettingItem(23, 0, "text_yinfu_ic23", "text_yinfu23"));
        CacheData.settingItemListP.add(new SettingItem(24, 0, "text_yinfu_ic24", "text_yinfu24"));
        CacheData.settingItemListP.add(new SettingItem(25, 0, "text_yinfu_ic25", "text_yinfu25"));
        CacheData.settingItemListP.add(new SettingItem(26, 0, "text_yinfu_ic26", "text_yinfu26"));
        CacheData.settingItemListP.add(new SettingItem(27, 0, "text_yinfu_ic27", "text_yinfu27"));
        CacheData.settingItemListP.add(new SettingItem(28, 0, "text_yinfu_ic28", "text_yinfu28"));
        CacheData.settingItemListP.add(new SettingItem(29, 0, "text_yinfu_ic29", "text_yinfu29"));
        CacheData.settingItemListP.add(new SettingItem(30, 0, "text_yinfu_ic30", "text_yinfu30"));
        CacheData.settingItemListP.add(new SettingItem(31, 0, "text_yinfu_ic31", "text_yinfu31"));
        CacheData.settingItemListP.add(new SettingItem(32, 0, "text_yinfu_ic32", "text_yinfu32"));
        CacheData.settingItemListP.add(new SettingItem(33, 0, "text_yinfu_ic33", "text_yinfu33"));
        CacheData.settingItemListP.add(new SettingItem(34, 0, "text_yinfu_ic34", "text_yinfu34"));
        CacheData.settingItemListP.add(new SettingItem(35, 0, "text_yinfu_ic35", "text_yinfu35"));
        CacheData.settingItemListP.add(new SettingItem(36, 0, "text_yinfu_ic36", "text_yinfu36"));
        CacheData.settingItemListP.add(new SettingItem(37, 0, "text_yinfu_ic37", "text_yinfu37"));
        CacheData.settingItemListP.add(new SettingItem(38, 0, "text_yinfu_ic38", "text_yinfu38"));
        CacheData.settingItemListP.add(new SettingItem(39, 0, "text_yinfu_ic39", "text_yinfu39"));
        CacheData.settingItemListP.add(new SettingItem(40, 0, "text_yinfu_ic40", "text_yinfu40"));
        CacheData.settingItemListP.add(new SettingItem(41, 0, "text_yinfu_ic41", "text_yinfu41"));
        CacheData.settingItemListP.add(new SettingItem(42, 0, "text_yinfu_ic42", "text_yinfu42"));
        CacheData.settingItemListP.add(new SettingItem(43, 0, "text_yinfu_ic43", "text_yinfu43"));
        CacheData.settingItemListP.add(new SettingItem(44, 0, "text_yinfu_ic44", "text_yinfu44"));
        CacheData.settingItemListP.add(new SettingItem(45, 0, "text_yinfu_ic45", "text_yinfu45"));
        CacheData.settingItemListP.add(new SettingItem(46, 0, "text_yinfu_ic46", "text_yinfu46"));
        CacheData.settingItemListP.add(new SettingItem(47, 0, "text_yinfu_ic47", "text_yinfu47"));
        CacheData.settingItemListP.add(new SettingItem(48, 0, "text_yinfu_ic48", "text_yinfu48"));
        CacheData.settingItemListP.add(new SettingItem(49, 0, "text_yinfu_ic49", "text_yinfu49"));
        CacheData.settingItemListP.add(new SettingItem(50, 0, "text_yinfu_ic50", "text_yinfu50"));
        CacheData.settingItemListP.add(new SettingItem(51, 0, "text_yinfu_ic51", "text_yinfu51"));
        CacheData.settingItemListP.add(new SettingItem(52, 0, "text_yinfu_ic52", "text_yinfu52"));
        CacheData.settingItemListP.add(new SettingItem(53, 0, "text_yinfu_ic53", "text_yinfu53"));
        CacheData.settingItemListP.add(new SettingItem(54, 0, "text_yinfu_ic54", "text_yinfu54"));
        CacheData.settingItemListP.add(new SettingItem(55, 0, "text_yinfu_ic55", "text_yinfu55"));
        CacheData.settingItemListP.add(new SettingItem(56, 0, "text_yinfu_ic56", "text_yinfu56"));
        CacheData.settingItemListP.add(new SettingItem(57, 0, "text_yinfu_ic57", "text_yinfu57"));
        CacheData.settingItemListP.add(new SettingItem(58, 0, "text_yinfu_ic58", "text_yinfu58"));
        CacheData.settingItemListP.add(new SettingItem(59, 0, "text_yinfu_ic59", "text_yinfu59"));
        CacheData.settingItemListP.add(new SettingItem(60, 0, "text_yinfu_ic60", "text_yinfu60"));
        CacheData.settingItemListP.add(new SettingItem(61, 0, "text_yinfu_ic61", "text_yinfu61"));
        CacheData.settingItemListP.add(new SettingItem(62, 0, "text_yinfu_ic62", "text_yinfu62"));
        CacheData.settingItemListP.add(new SettingItem(63, 0, "text_yinfu_ic63", "text_yinfu63"));
        CacheData.settingItemListP.add(new SettingItem(64, 0, "text_yinfu_ic64", "text_yinfu64"));
        CacheData.settingItemListP.add(new SettingItem(65, 0, "text_yinfu_ic65", "text_yinfu65"));
        CacheData.settingItemListP.add(new SettingItem(66, 0, "text_yinfu_ic66", "text_yinfu66"));
        CacheData.settingItemListP.add(new SettingItem(67, 0, "text_yinfu_ic67", "text_yinfu67"));
        CacheData.settingItemListP.add(new SettingItem(68, 0, "text_yinfu_ic68", "text_yinfu68"));
        CacheData.settingItemListP.add(new SettingItem(69, 0, "text_yinfu_ic69", "text_yinfu69"));
        CacheData.settingItemListP.add(new SettingItem(70, 0, "text_yinfu_ic70", "text_yinfu70"));
        CacheData.settingItemListP.add(new SettingItem(71, 0, "text_yinfu_ic71", "text_yinfu71"));
        CacheData.settingItemListP.add(new SettingItem(72, 0, "text_yinfu_ic72", "text_yinfu72"));
        CacheData.settingItemListP.add(new SettingItem(73, 0, "text_yinfu_ic73", "text_yinfu73"));
        CacheData.settingItemListP.add(new SettingItem(74, 0, "text_yinfu_ic74", "text_yinfu74"));
        CacheData.settingItemListP.add(new SettingItem(75, 0, "text_yinfu_ic75", "text_yinfu75"));
        CacheData.settingItemListP.add(new SettingItem(76, 0, "text_yinfu_ic76", "text_yinfu76"));
        CacheData.settingItemListP.add(new SettingItem(77, 0, "text_yinfu_ic77", "text_yinfu77"));
        CacheData.settingItemListP.add(new SettingItem(78, 0, "text_yinfu_ic78", "text_yinfu78"));
        CacheData.settingItemListP.add(new SettingItem(79, 0, "text_yinfu_ic79", "text_yinfu79"));
        CacheData.settingItemListP.add(new SettingItem(80, 0, "text_yinfu_ic80", "text_yinfu80"));
        CacheData.settingItemListP.add(new SettingItem(81, 0, "text_yinfu_ic81", "text_yinfu81"));
        CacheData.settingItemListP.add(new SettingItem(82, 0, "text_yinfu_ic82", "text_yinfu82"));
        CacheData.settingItemListP.add(new SettingItem(83, 0, "text_yinfu_ic83", "text_yinfu83"));
        CacheData.settingItemListP.add(new SettingItem(84, 0, "text_yinfu_ic84", "text_yinfu84"));
        CacheData.settingItemListP.add(new SettingItem(85, 0, "text_yinfu_ic85", "text_yinfu85"));
        CacheData.settingItemListP.add(new SettingItem(86, 0, "text_yinfu_ic86", "text_yinfu86"));
        CacheData.settingItemListP.add(new SettingItem(87, 0, "text_yinfu_ic87", "text_yinfu87"));
        CacheData.settingItemListP.add(new SettingItem(88, 0, "text_yinfu_ic88", "text_yinfu88"));
        CacheData.settingItemListP.add(new SettingItem(89, 0, "text_yinfu_ic89", "text_yinfu89"));
        CacheData.settingItemListP.add(new SettingItem(90, 0, "text_yinfu_ic90", "text_yinfu90"));
        CacheData.settingItemListP.add(new SettingItem(91, 0, "text_yinfu_ic91", "text_yinfu91"));
        CacheData.settingItemListP.add(new SettingItem(92, 0, "text_yinfu_ic92", "text_yinfu92"));
        CacheData.settingItemListP.add(new SettingItem(93, 0, "text_yinfu_ic93", "text_yinfu93"));
        CacheData.settingItemListP.add(new SettingItem(94, 0, "text_yinfu_ic94", "text_yinfu94"));
        CacheData.settingItemListP.add(new SettingItem(95, 0, "text_yinfu_ic95", "text_yinfu95"));
        CacheData.settingItemListP.add(new SettingItem(96, 0, "text_yinfu_ic96", "text_yinfu96"));
        CacheData.settingItemListP.add(new SettingItem(97, 0, "text_yinfu_ic97", "text_yinfu97"));
        CacheData.settingItemListP.add(new SettingItem(98, 0, "text_yinfu_ic98", "text_yinfu98"));
        CacheData.settingItemListP.add(new SettingItem(99, 0, "text_yinfu_ic99", "text_yinfu99"));
        CacheData.settingItemListP.add(new SettingItem(100, 0, "text_yinfu_ic100", "text_yinfu100"));
        CacheData.settingItemListP.add(new SettingItem(101, 0, "text_yinfu_ic101", "text_yinfu101"));
        CacheData.settingItemListP.add(new SettingItem(102, 0, "text_yinfu_ic102", "text_yinfu102"));
        CacheData.settingItemListP.add(new SettingItem(103, 0, "text_yinfu_ic103", "text_yinfu103"));
        CacheData.settingItemListP.add(new SettingItem(104, 0, "text_yinfu_ic104", "text_yinfu104"));
        CacheData.settingItemListP.add(new SettingItem(105, 0, "text_yinfu_ic105", "text_yinfu105"));
        CacheData.settingItemListP.add(new SettingItem(106, 0, "text_yinfu_ic106", "text_yinfu106"));
        CacheData.settingItemListP.add(new SettingItem(107, 0, "text_yinfu_ic107", "text_yinfu107"));
        CacheData.settingItemListP.add(new SettingItem(108, 0, "text_yinfu_ic108", "text_yinfu108"));
        CacheData.settingItemListP.add(new SettingItem(109, 0, "text_yinfu_ic109", "text_yinfu109"));
        CacheData.settingItemListP.add(new SettingItem(110, 0, "text_yinfu_ic110", "text_yinfu110"));
        CacheData.settingItemListP.add(new SettingItem(111, 0, "text_yinfu_ic111", "text_yinfu111"));
        CacheData.settingItemListP.add(new SettingItem(112, 0, "text_yinfu_ic112", "text_yinfu112"));
        CacheData.settingItemListP.add(new SettingItem(113, 0, "text_yinfu_ic113", "text_yinfu113"));
        CacheData.settingItemListP.add(new SettingItem(114, 0, "text_yinfu_ic114", "text_yinfu114"));
        CacheData.settingItemListP.add(new SettingItem(115, 0, "text_yinfu_ic115", "text_yinfu115"));
        CacheData.settingItemListP.add(new SettingItem(116, 0, "text_yinfu_ic116", "text_yinfu116"));
        CacheData.settingItemListP.add(new SettingItem(117, 0, "text_yinfu_ic117", "text_yinfu117"));
        CacheData.settingItemListP.add(new SettingItem(118, 0, "text_yinfu_ic118", "text_yinfu118"));
        CacheData.settingItemListP.add(new SettingItem(119, 0, "text_yinfu_ic119", "text_yinfu119"));
        CacheData.settingItemListP.add(new SettingItem(120, 0, "text_yinfu_ic120", "text_yinfu120"));
        CacheData.settingItemListP.add(new SettingItem(121, 0, "text_yinfu_ic121", "text_yinfu121"));
        CacheData.settingItemListP.add(new SettingItem(122, 0, "text_yinfu_ic122", "text_yinfu122"));
        CacheData.settingItemListP.add(new SettingItem(123, 0, "text_yinfu_ic123", "text_yinfu123"));
        CacheData.settingItemListP.add(new SettingItem(124, 0, "text_yinfu_ic124", "text_yinfu124"));
        CacheData.settingItemListP.add(new SettingItem(125, 0, "text_yinfu_ic125", "text_yinfu125"));
        CacheData.settingItemListP.add(new SettingItem(126, 0, "text_yinfu_ic126", "text_yinfu126"));
        CacheData.settingItemListP.add(new SettingItem(127, 0, "text_yinfu_ic127", "text_yinfu127"));
        CacheData.settingItemListP.add(new SettingItem(128, 0, "text_yinfu_ic128", "text_yinfu128"));
        CacheData.settingItemListP.add(new SettingItem(129, 0, "text_yinfu_ic129", "text_yinfu129"));
        CacheData.settingItemListP.add(new SettingItem(130, 0, "text_yinfu_ic130", "text_yinfu130"));
        CacheData.settingItemListP.add(new SettingItem(131, 0, "text_yinfu_ic131", "text_yinfu131"));
    }

    /**
     * Rebuilds settingItemListN with 22 entries. The values are short language codes such as "en",
     * "ja" and "yue", with the leading entry empty and the last one "pinyin".
     */
    public void initLanguageItems() {
        CacheData.settingItemListN.clear();
        CacheData.settingItemListN.add(new SettingItem(0, -1, "", ""));
        CacheData.settingItemListN.add(new SettingItem(1, 0, "text_langue_yingyu", "en"));
        CacheData.settingItemListN.add(new SettingItem(2, 0, "text_langue_yueyu", "yue"));
        CacheData.settingItemListN.add(new SettingItem(3, 0, "text_langue_ribenyu", "ja"));
        CacheData.settingItemListN.add(new SettingItem(4, 0, "text_langue_hanyu", "ko"));
        CacheData.settingItemListN.add(new SettingItem(5, 0, "text_langue_fayu", "fr"));
        CacheData.settingItemListN.add(new SettingItem(6, 0, "text_langue_eyu", "ru"));
        CacheData.settingItemListN.add(new SettingItem(7, 0, "text_langue_taiyu", "th"));
        CacheData.settingItemListN.add(new SettingItem(8, 0, "text_langue_alabo", "ar"));
        CacheData.settingItemListN.add(new SettingItem(9, 0, "text_langue_bolanyu", "pl"));
        CacheData.settingItemListN.add(new SettingItem(10, 0, "text_langue_danmaiyu", "da"));
        CacheData.settingItemListN.add(new SettingItem(11, 0, "text_langue_deyu", "de"));
        CacheData.settingItemListN.add(new SettingItem(12, 0, "text_langue_fenlanyu", "fi"));
        CacheData.settingItemListN.add(new SettingItem(13, 0, "text_langue_helanyu", "nl"));
        CacheData.settingItemListN.add(new SettingItem(14, 0, "text_langue_jiekeyu", "cs"));
        CacheData.settingItemListN.add(new SettingItem(15, 0, "text_langue_putaoyu", "pt"));
        CacheData.settingItemListN.add(new SettingItem(16, 0, "text_langue_ruidianyu", "sv"));
        CacheData.settingItemListN.add(new SettingItem(17, 0, "text_langue_xibanya", "es"));
        CacheData.settingItemListN.add(new SettingItem(18, 0, "text_langue_xilayu", "el"));
        CacheData.settingItemListN.add(new SettingItem(19, 0, "text_langue_xiongyali", "hu"));
        CacheData.settingItemListN.add(new SettingItem(20, 0, "text_langue_yuenanyu", "vi"));
        // The only value here that is not a short language code.
        CacheData.settingItemListN.add(new SettingItem(21, 0, "text_langue_pinyin", "pinyin"));
    }

    /**
     * Rebuilds settingItemListL with 35 entries. Each has a "text_mengbanN" name numbered like its
     * first argument and a single hex colour value.
     */
    public void initMaskItems() {
        CacheData.settingItemListL.clear();
        CacheData.settingItemListL.add(new SettingItem(0, -1, "", "#000000"));

        CacheData.settingItemListL.add(new SettingItem(1, 0, "text_mengban1", "#EF262B"));
        CacheData.settingItemListL.add(new SettingItem(2, 0, "text_mengban2", "#939391"));
        CacheData.settingItemListL.add(new SettingItem(3, 0, "text_mengban3", "#840CC7"));
        CacheData.settingItemListL.add(new SettingItem(4, 0, "text_mengban4", "#FFFFFF"));
        CacheData.settingItemListL.add(new SettingItem(5, 0, "text_mengban5", "#000000"));

        CacheData.settingItemListL.add(new SettingItem(6, 0, "text_mengban6", "#1594FF"));
        CacheData.settingItemListL.add(new SettingItem(7, 0, "text_mengban7", "#C6C6C6"));
        CacheData.settingItemListL.add(new SettingItem(8, 0, "text_mengban8", "#FF8913"));
        CacheData.settingItemListL.add(new SettingItem(9, 0, "text_mengban9", "#5113FF"));
        CacheData.settingItemListL.add(new SettingItem(10, 0, "text_mengban10", "#0BB056"));

        CacheData.settingItemListL.add(new SettingItem(11, 0, "text_mengban11", "#7ED321"));
        CacheData.settingItemListL.add(new SettingItem(12, 0, "text_mengban12", "#427505"));
        CacheData.settingItemListL.add(new SettingItem(13, 0, "text_mengban13", "#13CFD3"));
        CacheData.settingItemListL.add(new SettingItem(14, 0, "text_mengban14", "#DF009B"));
        CacheData.settingItemListL.add(new SettingItem(15, 0, "text_mengban15", "#F5A622"));

        CacheData.settingItemListL.add(new SettingItem(16, 0, "text_mengban16", "#C1CBD5"));
        CacheData.settingItemListL.add(new SettingItem(17, 0, "text_mengban17", "#F8E71C"));
        CacheData.settingItemListL.add(new SettingItem(18, 0, "text_mengban18", "#FFF8A2"));
        CacheData.settingItemListL.add(new SettingItem(19, 0, "text_mengban19", "#8B572A"));
        CacheData.settingItemListL.add(new SettingItem(20, 0, "text_mengban20", "#C989FF"));

        CacheData.settingItemListL.add(new SettingItem(21, 0, "text_mengban21", "#AFB0B2"));
        CacheData.settingItemListL.add(new SettingItem(22, 0, "text_mengban22", "#939391"));
        CacheData.settingItemListL.add(new SettingItem(23, 0, "text_mengban23", "#E7CDA0"));
        CacheData.settingItemListL.add(new SettingItem(24, 0, "text_mengban24", "#8596A6"));
        CacheData.settingItemListL.add(new SettingItem(25, 0, "text_mengban25", "#9CA8B9"));

        CacheData.settingItemListL.add(new SettingItem(26, 0, "text_mengban26", "#E9E9E7"));
        CacheData.settingItemListL.add(new SettingItem(27, 0, "text_mengban27", "#FFFAF4"));
        CacheData.settingItemListL.add(new SettingItem(28, 0, "text_mengban28", "#A47C7F"));
        CacheData.settingItemListL.add(new SettingItem(29, 0, "text_mengban29", "#B1A191"));
        CacheData.settingItemListL.add(new SettingItem(30, 0, "text_mengban30", "#CBD7F4"));

        CacheData.settingItemListL.add(new SettingItem(31, 0, "text_mengban31", "#EABBDC"));
        CacheData.settingItemListL.add(new SettingItem(32, 0, "text_mengban32", "#D196AA"));
        CacheData.settingItemListL.add(new SettingItem(33, 0, "text_mengban33", "#CCC2C3"));
        CacheData.settingItemListL.add(new SettingItem(34, 0, "text_mengban34", "#D9D0D5"));
    }

    /**
     * Fills settingItemListQ with the same seven entries as initTextStyleItems, clearing it first.
     * Because ensureCacheLoaded calls both, the list is built twice and ends with seven entries,
     * not fourteen.
     */
    public void initTextStyleItemsFallback() {
        CacheData.settingItemListQ.clear();
        CacheData.settingItemListQ.add(new SettingItem(0, -1, "", "0"));

        CacheData.settingItemListQ.add(new SettingItem(1, 0, "text_style1", "1"));
        CacheData.settingItemListQ.add(new SettingItem(2, 0, "text_style2", "2"));
        CacheData.settingItemListQ.add(new SettingItem(3, 0, "text_style3", "3"));
        CacheData.settingItemListQ.add(new SettingItem(4, 0, "text_style4", "4"));
        CacheData.settingItemListQ.add(new SettingItem(5, 0, "text_style5", "5"));
        CacheData.settingItemListQ.add(new SettingItem(6, 0, "text_style6", "6"));
    }

    /**
     * Rebuilds settingItemListO with 30 entries whose values are effect numbers made with
     * String.valueOf. The values are not contiguous, so lookups must go by value rather than list
     * position: position 12 holds "14", position 18 holds "23" and position 27 holds "130".
     */
    public void initTextEffectItems() {
        CacheData.settingItemListO.clear();
        CacheData.settingItemListO.add(new SettingItem(0, -1, "", String.valueOf(0)));

        // The values skip 1, so the first argument and the value differ by one here.
        CacheData.settingItemListO.add(new SettingItem(1, 0, "text_zimuxiaoguo_zhuzi", String.valueOf(2)));
        CacheData.settingItemListO.add(new SettingItem(2, 0, "text_zimuxiaoguo_dandan", String.valueOf(3)));
        CacheData.settingItemListO.add(new SettingItem(3, 0, "text_zimuxiaoguo_zuoyou", String.valueOf(4)));
        CacheData.settingItemListO.add(new SettingItem(4, 0, "text_zimuxiaoguo_youzuo", String.valueOf(5)));
        CacheData.settingItemListO.add(new SettingItem(5, 0, "text_zimuxiaoguo_shangxia", String.valueOf(6)));
        CacheData.settingItemListO.add(new SettingItem(6, 0, "text_zimuxiaoguo_xiashang", String.valueOf(7)));
        CacheData.settingItemListO.add(new SettingItem(7, 0, "text_zimuxiaoguo_xuanzhuan", String.valueOf(8)));
        CacheData.settingItemListO.add(new SettingItem(8, 0, "text_zimuxiaoguo_feisan", String.valueOf(9)));

        CacheData.settingItemListO.add(new SettingItem(9, 0, "text_zimuxiaoguo_gundong3", String.valueOf(10)));
        CacheData.settingItemListO.add(new SettingItem(10, 0, "text_zimuxiaoguo_gundong5", String.valueOf(11)));
        CacheData.settingItemListO.add(new SettingItem(11, 0, "text_zimuxiaoguo_gundong7", String.valueOf(12)));
        CacheData.settingItemListO.add(new SettingItem(12, 0, "text_zimuxiaoguo_zhuzifangda", String.valueOf(14)));
        CacheData.settingItemListO.add(new SettingItem(13, 0, "text_zimuxiaoguo_diaoluo", String.valueOf(15)));
        CacheData.settingItemListO.add(new SettingItem(14, 0, "text_zimuxiaoguo_suoxiao", String.valueOf(16)));
        CacheData.settingItemListO.add(new SettingItem(15, 0, "text_zimuxiaoguo_zhuandong", String.valueOf(17)));
        CacheData.settingItemListO.add(new SettingItem(16, 0, "text_zimuxiaoguo_fashe", String.valueOf(18)));
        CacheData.settingItemListO.add(new SettingItem(17, 0, "text_zimixiaoguo_tiaodong", String.valueOf(19)));
        CacheData.settingItemListO.add(new SettingItem(18, 0, "text_zhuanchangdonghua20", String.valueOf(23)));

        CacheData.settingItemListO.add(new SettingItem(19, 0, "text_zimuxiaoguo_gunping1", String.valueOf(24)));
        CacheData.settingItemListO.add(new SettingItem(20, 0, "text_zimuxiaoguo_gunping2", String.valueOf(25)));
        CacheData.settingItemListO.add(new SettingItem(21, 0, "text_zimuxiaoguo_word_flip_x", String.valueOf(26)));
        CacheData.settingItemListO.add(new SettingItem(22, 0, "text_zimuxiaoguo_word_dance", String.valueOf(27)));
        CacheData.settingItemListO.add(new SettingItem(23, 0, "text_zimuxiaoguo_word_pop", String.valueOf(28)));
        CacheData.settingItemListO.add(new SettingItem(24, 0, "text_shouxie", String.valueOf(41)));
        CacheData.settingItemListO.add(new SettingItem(25, 0, "text_shuaidong", String.valueOf(42)));
        CacheData.settingItemListO.add(new SettingItem(26, 0, "text_gather", String.valueOf(43)));
        // The last three entries jump to 130, 131 and 132.
        CacheData.settingItemListO.add(new SettingItem(27, 0, "text_zhuhang_karaok", String.valueOf(130)));
        CacheData.settingItemListO.add(new SettingItem(28, 0, "text_zhuhang_roll", String.valueOf(131)));
        CacheData.settingItemListO.add(new SettingItem(29, 0, "text_zhuhang_hand_write", String.valueOf(132)));
    }

    /**
     * Rebuilds settingItemListU with seven entries. Each value is the string form of the entry's
     * own first argument, "0" to "6".
     */
    public void initTitleItems() {
        CacheData.settingItemListU.clear();
        CacheData.settingItemListU.add(new SettingItem(0, -1, "", "0"));

        CacheData.settingItemListU.add(new SettingItem(1, 0, "title_miaobian1", "1"));
        CacheData.settingItemListU.add(new SettingItem(2, 0, "title_miaobian2", "2"));
        CacheData.settingItemListU.add(new SettingItem(3, 0, "title_miaobian3", "3"));
        CacheData.settingItemListU.add(new SettingItem(4, 0, "title_miaobian4", "4"));
        CacheData.settingItemListU.add(new SettingItem(5, 0, "title_miaobian5", "5"));
        CacheData.settingItemListU.add(new SettingItem(6, 0, "title_miaobian6", "6"));
    }

    /**
     * Rebuilds settingItemListV with 15 entries. After the leading entry, the values are sizes in
     * ascending order from "12" to "72".
     */
    public void initFontSizeItems() {
        CacheData.settingItemListV.clear();
        // The leading entry holds "15", which is not among the sizes that follow.
        CacheData.settingItemListV.add(new SettingItem(0, -1, "", "15"));

        CacheData.settingItemListV.add(new SettingItem(1, 0, "text_size_ico1", "12"));
        CacheData.settingItemListV.add(new SettingItem(2, 0, "text_size_ico2", "14"));
        CacheData.settingItemListV.add(new SettingItem(3, 0, "text_size_ico3", "16"));
        CacheData.settingItemListV.add(new SettingItem(4, 0, "text_size_ico4", "18"));
        CacheData.settingItemListV.add(new SettingItem(5, 0, "text_size_ico5", "20"));

        CacheData.settingItemListV.add(new SettingItem(6, 0, "text_size_ico6", "24"));
        CacheData.settingItemListV.add(new SettingItem(7, 0, "text_size_ico7", "26"));
        CacheData.settingItemListV.add(new SettingItem(8, 0, "text_size_ico8", "30"));
        CacheData.settingItemListV.add(new SettingItem(9, 0, "text_size_ico9", "36"));
        CacheData.settingItemListV.add(new SettingItem(10, 0, "text_size_ico10", "40"));

        CacheData.settingItemListV.add(new SettingItem(11, 0, "text_size_ico11", "48"));
        CacheData.settingItemListV.add(new SettingItem(12, 0, "text_size_ico12", "54"));
        CacheData.settingItemListV.add(new SettingItem(13, 0, "text_size_ico13", "64"));
        CacheData.settingItemListV.add(new SettingItem(14, 0, "text_size_ico14", "72"));
    }

    /**
     * Rebuilds settingItemListW with five entries, then adds four VoiceType values to
     * CacheData.voiceTypeList.
     */
    public void initVoiceItems() {
        CacheData.settingItemListW.clear();
        CacheData.settingItemListW.add(new SettingItem(0, -1, "", ""));

        // The values here are display text rather than resource names or codes.
        CacheData.settingItemListW.add(new SettingItem(1, 0, "edit_voice_nor0", "原声"));
        CacheData.settingItemListW.add(new SettingItem(2, 0, "edit_voice_nor1", "可爱"));
        CacheData.settingItemListW.add(new SettingItem(3, 0, "edit_voice_nor2", "浑厚"));
        CacheData.settingItemListW.add(new SettingItem(4, 0, "edit_voice_nor3", "甜美"));

        // Added in the same order as entries 1 to 4 above, so W position p sits beside
        // voiceTypeList index p - 1; position 1 pairs with VT_NONE.
        CacheData.voiceTypeList.add(VoiceType.VT_NONE);
        CacheData.voiceTypeList.add(VoiceType.VT_XIAOWANZI);
        CacheData.voiceTypeList.add(VoiceType.VT_DASHU);
        CacheData.voiceTypeList.add(VoiceType.VT_TIANMEI);
    }

    /**
     * Rebuilds settingItemListS with 21 entries. Each value is a string made of dash-separated
     * parts: "0", "3-" followed by six colours, or "2-" followed by colours and then the same
     * number of positions.
     */
    public void initHuaShiZiMuItems() {
        CacheData.settingItemListS.clear();
        // The only leading entry in this class with a non-empty name.
        CacheData.settingItemListS.add(new SettingItem(0, -1, "text_no2_ico", "0"));

        // Entries 1 to 5 each list six comma-joined colours after "3-".
        CacheData.settingItemListS.add(new SettingItem(1, 0, "text_huashizimu1", "3-#871AB5,#0657CC,#CC0005,#F05CC5,#52B915,#FFCC07"));
        CacheData.settingItemListS.add(new SettingItem(2, 0, "text_huashizimu2", "3-#FD0100,#FFFF00,#00FD03,#00FEFE,#FD02FD,#00FD03"));
        CacheData.settingItemListS.add(new SettingItem(3, 0, "text_huashizimu3", "3-#B8E886,#BD10E0,#F8E71C,#F40E85,#50E3C1,#FECE73"));
        CacheData.settingItemListS.add(new SettingItem(4, 0, "text_huashizimu4", "3-#FD9547,#52A6DF,#4486E9,#FD9547,#4587E8,#AB62F0"));
        CacheData.settingItemListS.add(new SettingItem(5, 0, "text_huashizimu5", "3-#ED4BBF,#7A5FF3,#30DDFE,#FA48B9,#38E9FE,#346AFD"));

        // After "2-" come the colours, then a dash, then one position per colour in ascending
        // order within 0 to 1. Entry 6, for example, has four colours and four positions, 0.05f to
        // 1.0f. Any new entry should keep the two counts equal, as every entry here does.
        CacheData.settingItemListS.add(new SettingItem(6, 0, "text_huashizimu6", "2-#FFE068,#FE7F00,#AC7BFF,#FF2F2F-0.05f,0.34f,0.75f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(7, 0, "text_huashizimu7", "2-#5E58ED,#85F9FF,#CE0CF7,#720FF9-0.0f,0.24f,0.71f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(8, 0, "text_huashizimu8", "2-#8EEF70,#42C8EE,#6EF6C2-0.0f,0.46f,0.96f"));
        CacheData.settingItemListS.add(new SettingItem(9, 0, "text_huashizimu9", "2-#2F69FF,#FF8CB6,#FFE068-0.0f,0.41f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(10, 0, "text_huashizimu10", "2-#FFBB12,#FFA1E5,#FFFF47-0.1f,0.66f,1.0f"));

        CacheData.settingItemListS.add(new SettingItem(11, 0, "text_huashizimu11", "2-#B942DC,#F85A38,#2101FC,#B440DD-0.1f,0.46f,0.66f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(12, 0, "text_huashizimu12", "2-#FFC22C,#9EFF2F,#A95FFF,#079BFF-0.0f,0.35f,0.64f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(13, 0, "text_huashizimu13", "2-#2FFFF3,#56FE8F,#FFE068-0.0f,0.39f,0.8f"));
        CacheData.settingItemListS.add(new SettingItem(14, 0, "text_huashizimu14", "2-#FF0000,#FFB742,#CC2CFF-0.0f,0.39f,1.0f"));
        // Entries 15, 16 and 17 carry "0", like the leading entry, instead of colour data.
        CacheData.settingItemListS.add(new SettingItem(15, 0, "text_huashizimu15", "0"));

        CacheData.settingItemListS.add(new SettingItem(16, 0, "text_huashizimu16", "0"));
        CacheData.settingItemListS.add(new SettingItem(17, 0, "text_huashizimu17", "0"));
        CacheData.settingItemListS.add(new SettingItem(18, 0, "text_huashizimu18", "2-#6CE327,#56FE8F,#688DFF-0.0f,0.45f,0.94f"));
        CacheData.settingItemListS.add(new SettingItem(19, 0, "text_huashizimu19", "2-#12A7FF,#FFA1E5,#FF4747-0.1f,0.45f,1.0f"));
        CacheData.settingItemListS.add(new SettingItem(20, 0, "text_huashizimu20", "2-#F8B738,#A679FF,#01FCCF-0.1f,0.66f,1.0f"));

    }

    /**
     * Returns true only when all eighteen lists it names are non-empty. settingItemListJ and
     * settingItemListK are not checked, so if only those two are emptied, ensureCacheLoaded will
     * not refill them.
     */
    private boolean isAllDataLoaded() {
        // A single empty list makes the whole result false. There is no per-list tracking.
        return !(CacheData.settingItemListG.size() == 0
                || CacheData.settingItemListI.size() == 0
                || CacheData.settingItemListH.size() == 0
                || CacheData.settingItemListL.size() == 0
                || CacheData.settingItemListD.size() == 0
                || CacheData.settingItemListE.size() == 0
                || CacheData.settingItemListF.size() == 0
                || CacheData.settingItemListM.size() == 0
                || CacheData.settingItemListN.size() == 0
                || CacheData.settingItemListO.size() == 0
                || CacheData.settingItemListP.size() == 0
                || CacheData.settingItemListQ.size() == 0
                || CacheData.settingItemListT.size() == 0
                || CacheData.settingItemListU.size() == 0
                || CacheData.settingItemListV.size() == 0
                || CacheData.settingItemListW.size() == 0
                || CacheData.settingItemListR.size() == 0
        || CacheData.settingItemListS.size() == 0);
    }

    /**
     * Fills the fixed option lists when the check fails, and does nothing otherwise. Every init
     * method clears its list first, so one empty list rebuilds all twenty-one lists, including the
     * full ones; for example, if only settingItemListS is empty, every other list is rebuilt too.
     */
    public void ensureCacheLoaded() {
        // Returns before any clear, so lists that are already complete keep their existing objects
        // and contents.
        if (isAllDataLoaded()) return;

        // The order is free apart from settingItemListQ, which has no reads between steps; each
        // method touches only its own list.
        initBasicColors();
        initTextColors();
        initGitItems();
        initParticleItems();
        initGradientColors();
        initMaskItems();
        initDonghuaItems();
        init3DItems();
        initFusionItems();
        initTextColorList();
        initLanguageItems();
        initTextEffectItems();
        initMusicIcons();
        // settingItemListQ is filled here and again by initTextStyleItems a few steps later. The
        // later call clears it first, so the final contents are the same seven entries.
        initTextStyleItemsFallback();
        initTemplateItems();
        initTitleItems();
        initFontSizeItems();
        // The second build of settingItemListQ, with the same seven entries as the fallback above.
        initTextStyleItems();
        initVoiceItems();
        initRotationItems();
        initHuaShiZiMuItems();
    }
}
