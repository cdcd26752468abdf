/*
 * Reads health samples from a HiHealth DataController in four ways (the latest point per type, a
 * fixed time range, today's total and daily totals over a span) and only logs what comes back.
 * Each public method builds a request, gets an asynchronous Task and attaches success and failure
 * listeners, so results appear after the method has returned. Success paths hand SampleSets to
 * showSampleSet, tagged with a DataDimensionEnum value naming the kind of read, or hand single
 * points to showSamplePoint. Both helpers format start and end times and log every field for heart
 * rate, SpO2 and blood pressure. Failures are only logged, and nothing is returned or stored.
 */
package cn.ralbeno.jsjk.controller.huawei.impl;

import cn.ralbeno.jsjk.controller.huawei.DataListController;
import cn.ralbeno.jsjk.enums.DataDimensionEnum;
import cn.ralbeno.jsjk.enums.DataTypeEnum;
import cn.ralbeno.jsjk.utils.LogUtil;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.DataController;
import com.huawei.hms.hihealth.HiHealthStatusCodes;
import com.huawei.hms.hihealth.data.DataType;
import com.huawei.hms.hihealth.data.Field;
import com.huawei.hms.hihealth.data.SamplePoint;
import com.huawei.hms.hihealth.data.SampleSet;
import com.huawei.hms.hihealth.options.ReadOptions;
import com.huawei.hms.hihealth.result.ReadReply;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DataListControllerImpl implements DataListController {

    @Override
    public void readLatestData(List<DataType> dataTypes, DataController dataController) {
        // One request covers all the given types, and the reply maps each DataType to its latest
        // SamplePoint.
        Task<Map<DataType, SamplePoint>> task = dataController.readLatestData(dataTypes);
        task.addOnSuccessListener(new OnSuccessListener<Map<DataType, SamplePoint>>() {
            @Override
            public void onSuccess(Map<DataType, SamplePoint> map) {
                LogUtil.i("Success read latest data from HMS core");
                // A null map skips all logging. The loop walks the requested list rather than the
                // map, so each requested type is reported either with its point or as having no
                // latest data.
                if (map != null) {
                    for (DataType dataType : dataTypes) {
                        if (map.containsKey(dataType)) {
                            showSamplePoint(map.get(dataType));
                        } else {
                            LogUtil.i("The DataType " + dataType.getName() + " has no latest data");
                        }
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.i("DataController", "Failed to read latest data from HMS core" + e.getMessage());
            }
        });
    }

    @Override
    public void read(DataController dataController, DataType dataType) {
        String startTime = null;
        String endTime = null;
        // The pattern matches the two literal strings below; SimpleDateFormat parses them in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startDate = null;
        Date endDate = null;
        try {
            // Start time of the query period.
            startTime = "2020-03-17 09:00:00";
            // End time of the query period.
            endTime = "2020-03-17 09:05:00";
            // The two strings lie five minutes apart, so the read covers a fixed five-minute
            // window regardless of the caller.
            startDate = simpleDateFormat.parse(startTime);
            endDate = simpleDateFormat.parse(endTime);

        } catch (ParseException e) {
            LogUtil.i("Time parsing error");
        }

        // The window is given as milliseconds since the epoch, taken from Date.getTime.
        ReadOptions readOptions = new ReadOptions.Builder()
                // Set the data type to be read.
                .read(dataType)
                // Set the start time and end time of the query period.
                .setTimeRange(startDate.getTime(), endDate.getTime(), TimeUnit.MILLISECONDS)
                .build();

        Task<ReadReply> readReplyTask = dataController.read(readOptions);

        readReplyTask.addOnSuccessListener(new OnSuccessListener<ReadReply>() {
            @Override
            public void onSuccess(ReadReply readReply) {
                LogUtil.i("Successfully read a SampleSet from HMS core");
                // A reply can hold several SampleSets, and each one is logged with the HISTORY
                // tag.
                for (SampleSet sampleSet : readReply.getSampleSets()) {
                    showSampleSet(sampleSet, DataDimensionEnum.HISTORY.getValue());
                }
            }
        });

        readReplyTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                LogUtil.i("Failed to read a SampleSet from HMS core" + e.getMessage());
            }
        });
    }

    @Override
    public void readTodaySummation(DataController dataController, DataType dataType) {
        // The SDK returns one SampleSet with today's totals for the type; a null set is not
        // logged.
        Task<SampleSet> response = dataController.readTodaySummation(dataType);
        response.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
            @Override
            public void onSuccess(SampleSet sampleSet) {
                LogUtil.i("Success read today summation from HMS core");
                if (sampleSet != null) {
                    showSampleSet(sampleSet, DataDimensionEnum.TODAY_DATA.getValue());
                }
            }
        });
        response.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String errorCode = e.getMessage();
                // The failure message is read as a numeric status code, and HiHealthStatusCodes
                // turns that code into text that is logged alongside it.
                LogUtil.i(errorCode + ": " + HiHealthStatusCodes.getStatusCodeMessage(Integer.parseInt(errorCode)));
            }
        });
    }

    @Override
    public void readDailySummation(DataController dataController, int startTime, int endTime, DataType dataType) {
        // startTime and endTime go to the SDK unchanged, with no range check here.
        Task<SampleSet> response = dataController.readDailySummation(dataType, startTime, endTime);
        response.addOnSuccessListener(new OnSuccessListener<SampleSet>() {
            @Override
            public void onSuccess(SampleSet sampleSet) {
                LogUtil.i("Successfully read daily summation from HMS core");
                if (sampleSet != null) {
                    // Daily totals are logged with the DAILY_DATA tag, so showSampleSet can tell
                    // them from history and today reads.
                    showSampleSet(sampleSet, DataDimensionEnum.DAILY_DATA.getValue());
                }
            }
        });
        response.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // toString logs both the exception's class and its message.
                LogUtil.i("readTodaySummation" + e.toString());
            }
        });
    }

    /**
     * Logs every sample point of the set with its time range and field values.
     */
    private void showSampleSet(SampleSet sampleSet, Integer type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DataDimensionEnum dataDimensionEnum = null;
        // Each point's data type name is mapped to DataTypeEnum to choose a branch. Types outside
        // the three handled cases fall to default and log only their type name and times.
        for (SamplePoint dot : sampleSet.getSamplePoints()) {
            LogUtil.i("Sample point type: " + dot.getDataType().getName());
            LogUtil.i("Start: " + format.format(new Date(dot.getStartTime(TimeUnit.MILLISECONDS))));
            LogUtil.i("End: " + format.format(new Date(dot.getEndTime(TimeUnit.MILLISECONDS))));
            DataTypeEnum dataTypeEnum = DataTypeEnum.getEnumByValue(dot.getDataType().getName());
            switch (dataTypeEnum) {
                case HEART_RATE:
                    // The fields come from the point's own DataType, so each type logs its own set
                    // of fields.
                    for (Field field : dot.getDataType().getFields()) {
                        LogUtil.i("Field: " + field.getName() + " Value: " + dot.getFieldValue(field));
                        // type is the tag the caller passed, looked up again for each field. Every
                        // case only breaks, so the heart-rate output is the same for all read
                        // kinds.
                        dataDimensionEnum = DataDimensionEnum.getEnumByValue(type);
                        switch (dataDimensionEnum) {
                            case HISTORY:
                                break;
                            case TODAY_DATA:
                                break;
                            case DAILY_DATA:
                                break;
                        }
                    }
                    // An empty separator line after each point's fields keeps consecutive points
                    // apart in the log.
                    LogUtil.i(System.lineSeparator());
                    break;
                case SPO2:
                    for (Field field : dot.getDataType().getFields()) {
                        LogUtil.i("Field: " + field.getName() + " Value: " + dot.getFieldValue(field));
                    }
                    LogUtil.i(System.lineSeparator());
                    break;
                case BLOOD_PRESSURE:
                    for (Field field : dot.getDataType().getFields()) {
                        LogUtil.i("Field: " + field.getName() + " Value: " + dot.getFieldValue(field));
                    }
                    LogUtil.i(System.lineSeparator());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示
     */
    private void showSamplePoint(SamplePoint samplePoint) {
        // Uses the same lookup and logging as one iteration of showSampleSet, for a single point
        // from readLatestData, with no read-kind tag.
        DataTypeEnum dataTypeEnum = DataTypeEnum.getEnumByValue(samplePoint.getDataType().getName());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil.i("Sample point type: " + samplePoint.getDataType().getName());
        LogUtil.i("Start: " + format.format(new Date(samplePoint.getStartTime(TimeUnit.MILLISECONDS))));
        LogUtil.i("End: " + format.format(new Date(samplePoint.getEndTime(TimeUnit.MILLISECONDS))));

        switch (dataTypeEnum) {
            case HEART_RATE:
                for (Field field : samplePoint.getDataType().getFields()) {
                    LogUtil.i("Field: " + field.getName() + " Value: " + samplePoint.getFieldValue(field));
                }
                LogUtil.i(System.lineSeparator());
                break;
            case SPO2:
                for (Field field : samplePoint.getDataType().getFields()) {
                    LogUtil.i("Field: " + field.getName() + " Value: " + samplePoint.getFieldValue(field));
                }
                LogUtil.i(System.lineSeparator());
                break;
            case BLOOD_PRESSURE:
                for (Field field : samplePoint.getDataType().getFields()) {
                    LogUtil.i("Field: " + field.getName() + " Value: " + samplePoint.getFieldValue(field));
                }
                LogUtil.i(System.lineSeparator());
                break;
            default:
                break;
        }
    }
}
