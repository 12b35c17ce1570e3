/*
 * Holds one parent list of FatherEntity and three CSFEntity lists told apart only by the numbers 1
 * to 3, so callers must know which number holds which options. Every list starts as null, and the
 * class does not implement Serializable.
 */
package com.alnolin.travel.entity;

import java.util.List;

public class HotelFilterEntity {

    private List<FatherEntity> flist = null;//路线主题筛选父集合

    private List<CSFEntity> list1 = null;//行程时间筛选条件

    private List<CSFEntity> list2 = null;//目的地筛选条件

    private List<CSFEntity> list3 = null;//路线主题筛选子集合

    public List<FatherEntity> getFlist() {
        return flist;
    }

    public void setFlist(List<FatherEntity> flist) {
        this.flist = flist;
    }

    public List<CSFEntity> getList1() {
        return list1;
    }

    public void setList1(List<CSFEntity> list1) {
        this.list1 = list1;
    }

    public List<CSFEntity> getList2() {
        return list2;
    }

    public void setList2(List<CSFEntity> list2) {
        this.list2 = list2;
    }

    public List<CSFEntity> getList3() {
        return list3;
    }

    public void setList3(List<CSFEntity> list3) {
        this.list3 = list3;
    }


}
