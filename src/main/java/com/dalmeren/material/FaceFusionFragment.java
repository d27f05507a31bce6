/*
 * Face-swap home screen with a tab strip and a ViewPager that holds one FaceListFragment per
 * category title. Titles come from the static CacheData cache or, when that is empty, from the
 * server, with two fixed tabs placed first. Every list page shares one listener, which opens the
 * face-fusion screen after a login check. Colours and the title view have to be set before the
 * view is created, because initViews reads them.
 */
package com.dalmeren.material;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.dalmeren.common.BaseFragment;
import com.dalmeren.common.adapter.FragmentAdapter;
import com.dalmeren.data.CacheData;
import com.dalmeren.data.LocalData;
import com.dalmeren.data.MessageEvent;
import com.dalmeren.face.FaceFusionActivity;
import com.dalmeren.request.ApiObserver;
import com.dalmeren.request.ObservableDecorator;
import com.dalmeren.request.ResourceRequest;
import com.dalmeren.request.Result;
import com.dalmeren.ui.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 换装首页
 */
@Keep
public class FaceFusionFragment extends BaseFragment {
	private PagerAdapter pagerAdapter;
	private XTabLayout tabLayout;
	private ViewPager viewPager;

	private ArrayList<BaseFragment> fragments = new ArrayList<>();
	private View titleView;
	private LinearLayout titleLayout;
	private String mBackgroundColor;
	/**
	 * The first two entries are used as the unselected and selected tab text colours.
	 */
	private String[] mTabColors;

	public FaceFusionFragment() {
		this.setTitle("换装");
	}

	public FaceFusionFragment(String title) {
		this.setTitle(title);
	}

	private void initViews(View rootView) {
		if (!TextUtils.isEmpty(mBackgroundColor)) {
			// Color.parseColor throws IllegalArgumentException on an unparseable string.
			rootView.setBackgroundColor(Color.parseColor(mBackgroundColor));
		}
		tabLayout = (XTabLayout) rootView.findViewById(R.id.face_tabLayout);
		viewPager = rootView.findViewById(R.id.face_viewPager);
		titleLayout = (LinearLayout) rootView.findViewById(R.id.face_tile_bar_container);
		titleLayout.removeAllViews();
		if (titleView != null) {
			titleLayout.addView(titleView);
		}
		if (mTabColors != null) {
			tabLayout.setTabTextColors(Color.parseColor(mTabColors[0]), Color.parseColor(mTabColors[1]));

		}
		// Because the titles are cached statically, they survive when this fragment is recreated,
		// and the server is asked for them only when the cache is empty.
		String[] stringArray = CacheData.stringArrayC;
		if (stringArray == null || stringArray.length == 0) {
			getFaceCategoryList();
		} else {
			setTagList(stringArray);
		}

	}

	private void setTagList(String[] stringArray) {
		MaterialDataSelectListener listener = new MaterialDataSelectListener() {
			@Override
			public void onSelect(MaterialData item) {

			}

			@Override
			public void onUse(MaterialData item) {
				// Stops without any message when checkUserLogin returns false. Otherwise the item
				// is posted as a click event, counted on the server, saved as a recent item and
				// opened.
				if (!activity.checkUserLogin()) {
					return;
				} else {
					if (item == null) {
						Toast.makeText(getActivity(), "请选择一个素材", Toast.LENGTH_SHORT).show();
					} else {
						EventBus.getDefault().post(new MessageEvent(MessageEvent.AE_CLICK));
						updateFaceUseCount(item);
						LocalData.get().addRecentFaceData(item);
						FaceFusionActivity.start3(getActivity(), item);
					}
				}
			}
		};
		fragments = new ArrayList<>();
		for (String it : stringArray) {
			FaceListFragment f = new FaceListFragment(listener);
			if (!TextUtils.isEmpty(mBackgroundColor)) {
				f.setBackgroundColor(mBackgroundColor);
			}
			f.setTitle(it);
			// The title string also serves as the category id.
			f.setCategoryId(it);
			fragments.add(f);
		}
		pagerAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// Keeps every page alive, so switching tabs does not recreate the list fragments.
		viewPager.setOffscreenPageLimit(fragments.size());
		//绑定ViewPager和TabLayout
		tabLayout.setupWithViewPager(viewPager);
		int firstPage = Math.min(2, fragments.size() - 1);
		((FaceListFragment) fragments.get(firstPage)).refresh();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				((FaceListFragment) fragments.get(position)).refresh();

			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});
		// Index 2 is the first server category after the two fixed tabs, and it is refreshed and
		// shown on open; with no server categories the last fixed tab is used instead.
		viewPager.setCurrentItem(firstPage, true);
		tabLayout.getTabAt(firstPage).select();

	}

	public void getFaceCategoryList() {
		ObservableDecorator.decorateRx2(ResourceRequest.getInstance().loadFaceCategories())
				.subscribe(new ApiObserver<MaterialCategoryListResult>() {
					@Override
					public void onError(Throwable e) {
						showToast("数据加载中，请稍后重试~");
						e.printStackTrace();
					}

					@Override
					public void onResult(MaterialCategoryListResult result) {
						if (result != null && result.isSuccess()) {
							ArrayList<MaterialCategory> categories = result.getData();
							// Two slots are reserved for the fixed tabs; for example, 3 server
							// categories give 5 tabs.
							String[] list = new String[categories.size() + 2];
							CacheData.stringArrayC = list;
							list[0] = "最近使用";
							list[1] = "热门推荐";
							for (int i = 0; i < categories.size(); i++) {
								MaterialCategory it = categories.get(i);
								// Writes into the same array as list, which was cached before it
								// was filled.
								CacheData.stringArrayC[i + 2] = it.getTitle();
							}
							setTagList(CacheData.stringArrayC);
						} else {
							showToast("数据加载中，请稍后重试~");
						}
					}

					@Override
					public void onComplete() {
					}
				});
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_face_fusion, null);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	public void setBackgroundColor(String backgroundColor) {
		this.mBackgroundColor = backgroundColor;
	}

	public void setTabColor(String[] tabColors) {
		this.mTabColors = tabColors;
	}

	public void setTitleView(View titleView) {
		this.titleView = titleView;
	}

	public void updateFaceUseCount(MaterialData item) {
		// The use-count request is fire-and-forget. Errors are only printed and the result is
		// ignored, so the screen is opened whether or not it succeeds.
		ObservableDecorator.decorateRx2(ResourceRequest.getInstance().addFaceUseCount(item.getId())).subscribe(new ApiObserver<Result>() {
			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
			}

			@Override
			public void onResult(Result result) {

			}

			@Override
			public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
				super.onSubscribe(d);
			}

			@Override
			public void onComplete() {
			}

		});
	}
}
