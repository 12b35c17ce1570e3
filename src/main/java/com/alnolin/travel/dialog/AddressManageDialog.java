/*
 * Bottom dialog that lets the user drill down from province to city to district across three
 * lists. The province list is filled once from an XML asset parsed with SAX. Each province click
 * loads that province's cities into the second list, and each city click loads that city's
 * districts into the third. Every pick is reported by name to an optional OnItemClickCallBack, so
 * a caller receives the names in that order. The adapter fields hold the data currently shown, and
 * the click handlers read their rows from them.
 */
package com.alnolin.travel.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.alnolin.newui.dialog.widget.base.BottomBaseDialog;
import com.alnolin.travel.activity.R;
import com.alnolin.travel.adapter.AreaAdapter;
import com.alnolin.travel.adapter.CityAdapter;
import com.alnolin.travel.adapter.ProvinceAdapter;
import com.alnolin.travel.entity.CityEntity;
import com.alnolin.travel.entity.DistrictEntity;
import com.alnolin.travel.entity.ProvinceEntity;
import com.alnolin.travel.utils.Utils;
import com.alnolin.travel.utils.XmlParserHandler;
import com.alnolin.travel.views.font.TTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AddressManageDialog extends BottomBaseDialog {

	private View view = null;
	private Context context = null;
	private ImageButton imgbtnBack;
	private TTextView txtTitle;
	// 省市区的listview
	private ListView listPrivence;
	private ListView listCity;
	private ListView listArea;
	// 数据适配器
	private ProvinceAdapter pAdapter = null;
	private CityAdapter cAdapter = null;
	private AreaAdapter dAdapter = null;
	/**
	 * This stays null until setOnClickListener is called, and every handler checks it before
	 * calling.
	 */
	private OnItemClickCallBack callback = null;

	public AddressManageDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View onCreateView() {
		view = Utils.getLayoutInflater(context).inflate(
				R.layout.dialog_addressmanage, null);

		imgbtnBack = (ImageButton) view.findViewById(R.id.imgbtn_back);
		txtTitle = (TTextView) view.findViewById(R.id.txtTitle);
		listPrivence = (ListView) view.findViewById(R.id.list_privence);
		listCity = (ListView) view.findViewById(R.id.list_city);
		listArea = (ListView) view.findViewById(R.id.list_area);

		// 设置标题
		txtTitle.setText("选择省份");
		imgbtnBack.setVisibility(View.GONE);

		// 添加省份的点击事件
		listPrivence.setOnItemClickListener(new PrivenceOnItemClick());
		// 添加城市的点击事件
		listCity.setOnItemClickListener(new CityOnItemClickListener());
		// 添加地区的点击事件
		listArea.setOnItemClickListener(new AreaOnItemClickListener());
		// Province data is loaded synchronously while the view is being created, before it is
		// returned.
		setPrivence(); 
		return view;
	}

	/**
	 * 设置省份
	 */
	private void setPrivence() {
		// If opening or parsing fails, the error is only printed, pAdapter stays null and the
		// province list shows nothing.
		List<ProvinceEntity> privencelist = new ArrayList<ProvinceEntity>();
		// 在assets 文件夹下读取xml
		try {
			InputStream input = context.getAssets().open("province.xml");
			// 创建一个解析XML的工厂对象
			SAXParserFactory spf = SAXParserFactory.newInstance();
			try {
				SAXParser parser = spf.newSAXParser(); // 创建解析器
				// xml解析事件
				XmlParserHandler handler = new XmlParserHandler();
				// XmlParserHandler collects the parsed provinces, each carrying its own city list
				// and each city its district list, and getDataList returns them.
				parser.parse(input, handler);
				input.close();
				privencelist = handler.getDataList();
				pAdapter = new ProvinceAdapter(context);
				pAdapter.setData(privencelist);
				listPrivence.setAdapter(pAdapter);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setUiBeforShow() {

	}

	/**
	 * 选择省份
	 */
	private class PrivenceOnItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// pAdapter is set here, because province rows exist only after setPrivence has
			// installed it.
			ProvinceEntity entity = (ProvinceEntity) pAdapter.getItem(position);
			// 返回选中的省份
			if (callback != null) {
				callback.setPrivenceListener(entity.getProvinceName());
			}
			// Each province pick puts a new city adapter in place and empties the district list
			// until a city of that province is picked.
			cAdapter = new CityAdapter(context);
			cAdapter.setSelectItem(position);
			cAdapter.setData(entity.getCityList());
			listCity.setAdapter(cAdapter);
			dAdapter = null;
			listArea.setAdapter(null);
		}

	}

	/**
	 * 选择城市
	 */
	private class CityOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// cAdapter holds the cities of the most recently clicked province, as set by the
			// province handler.
			CityEntity entity = (CityEntity) cAdapter.getItem(position);
			// 返回选中城市
			if (callback != null) {
				callback.setCityListener(entity.getCityName());
			}
			// A fresh adapter for each city pick replaces whatever districts were shown for an
			// earlier city.
			dAdapter = new AreaAdapter(context);
			dAdapter.setSelectItem(position);
			dAdapter.setData(entity.getDistrictList());
			listArea.setAdapter(dAdapter);
		}

	}

	/**
	 * 选择地区
	 */
	private class AreaOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// This is the final step: the district is reported to the callback and also shown as a
			// short toast.
			DistrictEntity entity = (DistrictEntity) dAdapter.getItem(position);
			// 返回选中的地区（当返回地区是不需要选择三个了，选择地区返回）
			if (callback != null) {
				callback.setDistrictListener(entity.getDistrictName());
			}
			Toast.makeText(context, entity.getDistrictName(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 选择省 市 区 步骤 接口回调处理，选择一个跳向下一个
	 */
	public interface OnItemClickCallBack {
		// 选择省之后
		public void setPrivenceListener(String provinceName);

		// 选择市之后
		public void setCityListener(String cityName);

		// 选择区之后
		public void setDistrictListener(String districtName);
	}

	// 设置接口回调
	public void setOnClickListener(OnItemClickCallBack callback) {
		// Replaces any earlier callback; passing null silences all three notifications.
		this.callback = callback;
	}

}
