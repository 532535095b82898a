/*
 * Callback contract, extending BaseView, through which an implementing screen receives column
 * detail data as one RespColumnDetailData.
 */
package com.alvolia.app.modules.course.view;

import com.alvolia.app.base.view.BaseView;
import com.alvolia.app.modules.home.model.RespColumnDetailData;

public interface IColumnCourseView extends BaseView{
    /**
     * 获取专栏详情数据
     * @param data
     */
    void getDetailInfo(RespColumnDetailData data);
}
