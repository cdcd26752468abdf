package cn.ralbeno.jsjk.controller.huawei;

import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.data.DataType;

import java.util.List;

/**
 * @ClassName DataListController
 * @Description 数据列表控制器接口类
 */
public interface DataListController {

    /**
     * 读取dataType最近一条数据
     */
    void readLatestData(List<DataType> dataTypeList, DataController controller);

    /**
     * 读取一段时间的数据
     */
    void read(DataController controller, DataType dataType);

    /**
     * 读取一段时间的每日总和
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @param dataType dataType
     */
    void readDailySummation(DataController controller, int startTime, int endTime, DataType dataType);

    /**
     * 读取当日总和
     *
     * @param dataType dataType
     */
    void readTodaySummation(DataController controller, DataType dataType);

}
