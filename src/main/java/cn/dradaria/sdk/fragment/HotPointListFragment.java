/*
 * Shows a paged list of info items for one package, with one of three content kinds chosen by an
 * integer argument. newInstance stores the package name and kind in the fragment arguments.
 * onCreateView builds the list, footer and adapter, then reads the arguments and requests page 1.
 * Each request goes to HjDataClient with a listener that posts results to a ResponseHandler, which
 * appends the items, advances page and updates the progress, empty and footer views. Further pages
 * load when ItemClickListener sees a tap on the footer while the footer reports more data.
 */
package cn.dradaria.sdk.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dradaria.nbgame.R;
import cn.dradaria.nbgame.ui.GameApplication;
import cn.dradaria.sdk.adapter.HotPointAdapter;
import cn.dradaria.sdk.util.CommonUtils;
import cn.dradaria.sdk.util.Logger2;
import cn.dradaria.sdk.view.LoadMoreFooter;

import com.zendalia.data.HjDataClient;
import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.ArrayList;
import java.util.List;

public class HotPointListFragment extends Fragment {

	private ListView listView;
	LinearLayout progressLayout;
	String packageName;
	private String apkName;
	HotPointAdapter adapter;
	
	LinearLayout emptyLayout;
	TextView emptyText;

	/**
	 * One-based page number sent with each request. The handler advances it after each delivered
	 * batch. While it is still 1, results and errors use the full-screen progress and empty views;
	 * after that they use the footer and toasts.
	 */
	int page = 1;
	private int pageSize = 15;
	private int infoType;
	
	/**
	 * Backing list shared by reference with the adapter and ItemClickListener. Only the handler
	 * adds to it, and it calls notifyDataSetChanged right after.
	 */
	List<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
	
	LoadMoreFooter footer;
	
	public static HotPointListFragment newInstance(String packageName, int type) {
		HotPointListFragment fragment = new HotPointListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("packageName", packageName);
		bundle.putInt("hjInfoType", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_game_info_list, container, false);

		listView = (ListView) view.findViewById(R.id.list);

		progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
		
		emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
		emptyText = (TextView) view.findViewById(R.id.empty_text);
		
		View footerView = inflater.inflate(R.layout.view_list_footer, listView, false);
		footer = new LoadMoreFooter(footerView);
		listView.addFooterView(footerView);
		adapter = new HotPointAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		
		// Called only after the footer and progress views exist, because loadData touches both on
		// its first call.
		loadArguments();

		listView.setOnItemClickListener(new ItemClickListener(this));
		
		return view;
	}
	
	/**
	 * Created at construction with no Looper given, so it handles messages on the looper of the
	 * thread that constructs the fragment. The listeners post to it instead of changing views from
	 * their callback thread.
	 */
	Handler handler = new ResponseHandler(this);

	private void loadArguments() {
		packageName = getArguments().getString("packageName");
		infoType =  getArguments().getInt("hjInfoType");
		
		apkName = CommonUtils.getAppLabel(getActivity(), packageName);
		Logger2.info("HotPointListFragment", "packageName: %s, apkName: %s", packageName, apkName);
		loadData();
	}

	/**
	 * Posts message code 2; the handler shows errorMessage from the bundle as the empty text or as
	 * a toast.
	 */
	void sendError(int errorCode, String errorMessage) {
		Message m = Message.obtain();
		m.what = 2;

		Bundle bd = new Bundle();
		bd.putInt("errorCode", errorCode);
		bd.putString("errorMessage", errorMessage);
		m.setData(bd);

		handler.sendMessage(m);
	}
	
	/**
	 * Posts message code 3, with the batch in obj and the hasMore flag in the data bundle.
	 */
	void appendItems(boolean more, List<HjInfoListItem> l) {
		Message m = Message.obtain();
		m.what = 3;
		m.obj = l; // added to items on the main thread, where the list reads them
		Bundle bd = new Bundle();
		bd.putBoolean("hasMore", more);
		m.setData(bd);
		handler.sendMessage(m);
	}

	/**
	 * Page 1 shows the full-screen progress view; later pages show the footer's loading state. An
	 * infoType other than 1, 2 or 3 sends no request, so that loading view stays shown.
	 */
	final void loadData() {
		if (page == 1)
			progressLayout.setVisibility(View.VISIBLE);
		else
			footer.showLoading();
		// 1: strategies, 2: reviews, 3: news
		if(infoType == 1) {
			requestStrategies();
		}else if(infoType == 2) {
			requestReviews();
		}else if(infoType == 3) {
			requestNews();
		}
	}
	
	
	private void requestStrategies() {
		HjDataClient.getInstance(GameApplication.getContext()).requestStrategyList(new StrategyListListener(this), packageName, apkName, pageSize, page, HjRequestFrom.hj_gamecenter);
	}

	private void requestReviews() { 
		HjDataClient.getInstance(GameApplication.getContext()).requestReviewsList(new ReviewsListListener(this), packageName, apkName, pageSize, page, HjRequestFrom.hj_gamecenter);
	}

	private void requestNews() {
		HjDataClient.getInstance(GameApplication.getContext()).requestNewsList(new NewsListListener(this), packageName, apkName, pageSize, page, HjRequestFrom.hj_gamecenter);
	}
}
