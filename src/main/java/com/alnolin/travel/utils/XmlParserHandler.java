/*
 * SAX handler that builds a province, city and district tree from nested elements that carry a
 * name attribute. startElement keeps the last opened province and city. Each city is attached to
 * the province most recently started, and each district to the most recent city; end tags are not
 * handled. After parsing, the caller reads the finished list through getDataList.
 */
package com.alnolin.travel.utils;

import com.alnolin.travel.entity.CityEntity;
import com.alnolin.travel.entity.DistrictEntity;
import com.alnolin.travel.entity.ProvinceEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province.xml：
 * <root><province name="广东"><city name="深圳"><district name="福田区"/>...</city>...</province>...</root>
 */
public class XmlParserHandler extends DefaultHandler {

	private List<ProvinceEntity> provinceList = new ArrayList<ProvinceEntity>();
	/**
	 * These are the current parents, so document order matters: a city must follow a province and
	 * a district must follow a city.
	 */
	private ProvinceEntity province;
	private CityEntity city;

	public List<ProvinceEntity> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Read before the element check. Other elements, such as root, fall through every branch
		// and are ignored.
		String name = attributes.getValue("name");
		if ("province".equals(qName)) {
			province = new ProvinceEntity();
			province.setProvinceName(name);
			province.setCityList(new ArrayList<CityEntity>());
			provinceList.add(province);
		} else if ("city".equals(qName)) {
			city = new CityEntity();
			city.setCityName(name);
			city.setDistrictList(new ArrayList<DistrictEntity>());
			province.getCityList().add(city);
		} else if ("district".equals(qName)) {
			DistrictEntity district = new DistrictEntity();
			district.setDistrictName(name);
			city.getDistrictList().add(district);
		}
	}
}
