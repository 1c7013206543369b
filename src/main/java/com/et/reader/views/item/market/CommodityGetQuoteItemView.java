/*
 * Drives a commodity quote search made of an autocomplete field, an expiry spinner, an exchange
 * spinner fixed to MCX and a Get Quote button. Typing two or more characters makes onTextChanged
 * call loadData, which fetches matching commodities and refills the suggestion adapter. Picking a
 * suggestion in onItemClick stores it in commodity, loads its expiry dates into the spinner and
 * preselects the first one. onItemSelected then tracks later spinner picks in selectedExpiryDate.
 * The button's onClick calls showCompanyDetail, which needs both a commodity and an expiry before
 * it opens the detail fragment.
 */
package com.et.reader.views.item.market;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.et.go.R;
import com.et.reader.activities.BaseActivity;
import com.et.reader.fragments.market.CommodityDetailFragment;
import com.et.reader.manager.FeedManager;
import com.et.reader.manager.FeedParams;
import com.et.reader.models.BusinessObject;
import com.et.reader.models.Commodity;
import com.et.reader.models.CommodityGetQuoteItemModel;
import com.et.reader.util.Utils;
import com.et.reader.views.item.BaseItemView;
import com.et.reader.views.item.BaseViewHolder;
import com.et.reader.volley.VolleyUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CommodityGetQuoteItemView extends BaseItemView
		implements TextWatcher, AdapterView.OnItemClickListener, Spinner.OnItemSelectedListener {

	private int mLayoutId = R.layout.view_commodity_get_quote;
	private ThisViewHolder mViewHolder;

	/**
	 * Suggestion data shown in the dropdown; loadData replaces its contents with each search
	 * result.
	 */
	private ArrayList<Commodity> commodityArrayList;

	/**
	 * The exchange spinner offers this single fixed choice.
	 */
	private String[] mcxArray = {"MCX"};

	private ArrayAdapter<String> expiryItemsAdapter;
	private ArrayList<String> expiryDatesList;
	private String selectedExpiryDate;
	private ArrayAdapter adapter;
	/**
	 * Set only by onItemClick, and set back to null when the picked commodity has no expiry dates;
	 * showCompanyDetail does nothing while it is null.
	 */
	Commodity commodity;

	/**
	 * Every search request carries this tag, so loadData can cancel the one still in flight before
	 * it sends the next.
	 */
	private static final String GET_QUOTE_TAG = "GET_QUOTE_TAG";

	public CommodityGetQuoteItemView(Context context) {
		super(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
		CustomViewHolder viewHolder = (CustomViewHolder) getViewHolder(mLayoutId, parent);
		View view = viewHolder.itemView;
		ThisViewHolder holder = new ThisViewHolder(view);
		viewHolder.itemView.setTag(R.id.view_stock_share_holding_item, holder);
		return viewHolder;
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent, Object mBusinessObj, Boolean mIsScrolling) {

		View view = convertView;
		if (view == null)
			view = super.getNewView(mLayoutId, parent);
		mViewHolder = ((ThisViewHolder) view.getTag(R.id.view_stock_share_holding_item));
		BusinessObject mSectionItem = (BusinessObject) mBusinessObj;
		super.getPopulatedView(view, parent, mSectionItem);
		view.setTag(mSectionItem);
		// A threshold of 2 matches onTextChanged, which starts a search only once the text is
		// longer than one character.
		mViewHolder.autoCompleteTextView.setThreshold(2);
		mViewHolder.autoCompleteTextView.addTextChangedListener(this);
		mViewHolder.autoCompleteTextView.setOnItemClickListener(this);
		// Each bind builds new lists and adapters, dropping any earlier suggestions and expiry
		// dates.
		commodityArrayList = new ArrayList<>();
		adapter = new ArrayAdapter(mContext, R.layout.view_textview, R.id.textview, commodityArrayList);
		mViewHolder.autoCompleteTextView.setAdapter(adapter);

		expiryDatesList = new ArrayList<>();
		// The placeholder entry "Expiry" fills the spinner until a commodity is picked.
		expiryDatesList.add("Expiry");
		expiryItemsAdapter = new ArrayAdapter<>(mContext, R.layout.view_textview, R.id.textview, expiryDatesList);

		mViewHolder.spinnerExpiryList.setAdapter(expiryItemsAdapter);

		ArrayAdapter mcxAdapter = new ArrayAdapter(mContext, R.layout.view_textview, R.id.textview, mcxArray);
		mViewHolder.spinnerMCX.setAdapter(mcxAdapter);

		return view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Picking a suggestion writes its text into the field, which fires this callback;
		// returning here stops a new search from starting for the chosen name.
		if (mViewHolder.autoCompleteTextView.isPerformingCompletion()) {
			return;
		}
		// For example, "G" sends nothing, while "GO" starts a search.
		if (s.length() > 1) {
			loadData(true, s.toString());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Takes the item at the clicked position from the adapter's current filtered contents, so
		// the position matches what the dropdown showed.
		commodity = (Commodity) adapter.getItem(position);
		Commodity.Expirydates mExpirydates = commodity.getExpiryDatesNew();

		// A commodity with no expiry dates clears the chosen commodity, so Get Quote does nothing.
		// The spinner keeps its old entries, and selectedExpiryDate keeps its old value.
		if (mExpirydates == null || mExpirydates.getExpirydate() == null
				|| mExpirydates.getExpirydate().size() <= 0) {
			commodity = null;
			return;
		}
		((BaseActivity) mContext).hideSoftKeyBoard();

		// The spinner's entries, including the "Expiry" placeholder, are replaced with the
		// commodity's own dates.
		expiryDatesList.clear();
		expiryDatesList.addAll(mExpirydates.getExpirydate());
		expiryItemsAdapter.notifyDataSetChanged();
		if (expiryDatesList.size() > 0) {
			// The first date is preselected because the spinner shows it first; onItemSelected
			// overwrites it when the user picks another.
			selectedExpiryDate = expiryDatesList.get(0);
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

		// Reads the spinner's selected item directly, so before any commodity is picked this can
		// be the "Expiry" placeholder.
		selectedExpiryDate = mViewHolder.spinnerExpiryList.getSelectedItem().toString();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private void loadData(boolean isToBeRefreshed, String query) {

		// Asks VolleyUtils to cancel pending requests under the shared tag, so only the search for
		// the latest text should deliver results.
		VolleyUtils.getInstance().cancelPendingRequests(GET_QUOTE_TAG);
		try {
			// Encoding keeps characters such as spaces and '&' from breaking the query string; if
			// encoding fails, the raw text is used.
			query = URLEncoder.encode(query, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = "http://mcxfeeds.example/MCX//commoditysearch?symbol=<symbol>&type=json&ismobile=true"
				.replace("<symbol>", query);

		FeedParams feedParams = new FeedParams(url, CommodityGetQuoteItemModel.class, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object baseResponse) {

				// A null or empty response leaves the previous suggestions in place.
				if (baseResponse == null)
					return;

				if (baseResponse instanceof CommodityGetQuoteItemModel) {

					CommodityGetQuoteItemModel mCommodityGetQuoteItemModel = (CommodityGetQuoteItemModel) baseResponse;
					if (mCommodityGetQuoteItemModel.getCommodity() == null
							|| mCommodityGetQuoteItemModel.getCommodity().size() <= 0)
						return;
					// The adapter was built over commodityArrayList, so ArrayAdapter may be backed
					// by that same list. Both are cleared and refilled, and filtering again with
					// the typed text makes the dropdown redraw with them.
					commodityArrayList.clear();
					adapter.clear();
					commodityArrayList.addAll(mCommodityGetQuoteItemModel.getCommodity());

					adapter.addAll(mCommodityGetQuoteItemModel.getCommodity());

					// Filtering again with the current text makes the dropdown redraw with the new
					// results.
					adapter.getFilter().filter(mViewHolder.autoCompleteTextView.getText());

				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});

		feedParams.setTag(GET_QUOTE_TAG);
		feedParams.isToBeRefreshed(true);
		FeedManager.getInstance().queueJob(feedParams);
	}

	@Override
	public void onClick(View v) {

		// The base class handles the click first; then the Get Quote button id is matched here.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.get_quote_button:
				showCompanyDetail();
				break;
			default:
				break;

		}

	}

	public void showCompanyDetail() {
		// Both a picked commodity and a non-empty expiry are required, otherwise the click does
		// nothing.
		if (commodity == null || TextUtils.isEmpty(selectedExpiryDate))
			return;

		// The chosen expiry is written onto the same Commodity object held in the suggestion list
		// before the detail fragment receives it.
		commodity.setExpiryDate(selectedExpiryDate);
		CommodityDetailFragment mFragment = new CommodityDetailFragment();
		mFragment.setCommodityDetailItem(commodity);
		((BaseActivity) mContext).changeFragment(mFragment);
	}

	private class ThisViewHolder extends BaseViewHolder {

		private AutoCompleteTextView autoCompleteTextView;

		private Spinner spinnerExpiryList;
		private Spinner spinnerMCX;
		private Button mGetQuoteButton;

		private TextView mCommodityQuoteHeader;

		public ThisViewHolder(View view) {

			autoCompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.autoComplete);
			autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search_grey, 0);
			mCommodityQuoteHeader = (TextView) view.findViewById(R.id.commodityQuoteHeader);
			spinnerExpiryList = (Spinner) view.findViewById(R.id.spinnerExpiry);
			spinnerMCX = (Spinner) view.findViewById(R.id.spinnerMCX);
			mGetQuoteButton = (Button) view.findViewById(R.id.get_quote_button);
			// Button clicks and expiry spinner selections are routed back to this class's listener
			// methods.
			mGetQuoteButton.setOnClickListener(CommodityGetQuoteItemView.this);

			spinnerExpiryList.setOnItemSelectedListener(CommodityGetQuoteItemView.this);
			Utils.setFont(mContext, "HINDVADODARA_BOLD", new TextView[]{mCommodityQuoteHeader});
			Utils.setFont(mContext, "HINDVADODARA_REGULAR", new TextView[]{autoCompleteTextView});
			Utils.setFont(mContext, "HINDVADODARA_SEMIBOLD", new TextView[]{mGetQuoteButton});

		}
	}
}
