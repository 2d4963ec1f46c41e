/*
 * Moves handwriting data packets between in-memory homework objects and JSON files in local
 * storage, and works out score statistics from a student's marked topics. To read, readDataPacket
 * turns a file into a list of DataPacket. Those packets are then matched to results or topics by
 * ids, area and index, and their content is copied into the matching field. To save, the code
 * builds packets from topics or a note and merges them into the packets already in the file with
 * replaceDataPacket. It then writes the merged list with saveDataPacket, stores the file path on
 * the work or student work when the path changed, and flags the file through FileManager. The
 * setDataPacketUrl and setDataPacketPath methods link each stored file path to its URL and back,
 * using a map the caller passes in.
 */
package com.xh.acldtch.utils;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.xh.acldtch.bean.DataPacket;
import com.xh.acldtch.bean.NewResult;
import com.xh.acldtch.bean.NewStudentWork;
import com.xh.acldtch.bean.NewTopic;
import com.xh.acldtch.bean.NewWork;
import com.xh.acldtch.bean.Statistics;
import com.xh.acldtch.common.db.FileUtil;
import com.xh.acldtch.common.file.FileManager;
import com.xh.acldtch.module.XhTchApplication;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds no state. Each method works only on its arguments, on local database lookups through
 * DBLocalUtils and on the files those records point to.
 */
public class DataPacketUtils {


    /**
     * 计算学生作答的的topics的统计信息
     */
    public static Statistics studentWorkStatistics(List<NewTopic> topics, String studentWorkId){
        // Returns null for a null or empty list, so callers must check the result before reading
        // the statistics. The total count is the number of topics, not the number of results.
        if(topics != null && topics.size() > 0){
            Statistics statistics = new Statistics(studentWorkId);
            statistics.setTotalCount(topics.size());
             for(NewTopic topic : topics){
                 String topicId = topic.getTopicId();
                 List<NewResult> results = topic.getResults();
                 if(results != null){
                     for(NewResult result : results){
                         // Every result adds its full score to the total score, whatever its
                         // marking.
                         long score = result.getScore();
                         statistics.addTotalScore(score);
                         // A teacher mark of 1 earns the full score and 3 earns half. A teacher
                         // mark of 0 falls back to the student's own mark, and any other teacher
                         // value earns nothing. Example: score 5, teacher 0, student 3 adds 5/2 =
                         // 2 by integer division.
                         switch (result.getTeacherProof()){
                             case 1:
                                 statistics.addScore(score);
                                 break;
                             case 0:
                                 switch (result.getStudentProof()){
                                     case 1:
                                         statistics.addScore(score);
                                         break;
                                     case 3:
                                         statistics.addScore(score/2);
                                         // 半对半错题，分数由学生自己的批注决定
                                         break;
                                 }
                                 break;
                             case 3:
                                 statistics.addScore(score/2);
                                 // 半对半错题，分数由老师的批改决定
                                 break;
                             default:
                                 break;
                         }
                         // Counts a credit whenever the teacher gave a nonzero mark that differs
                         // from the student's, e.g. teacher 3 against student 1. A teacher mark of
                         // 0 never counts.
                         if(result.getTeacherProof() != result.getStudentProof()
                            && result.getTeacherProof() != 0){
                             // 老师修改了
                             statistics.addCreditScore();
                         }

                         // A result marked 1 by either side counts as right. Otherwise its topic
                         // id is passed to addWrongTopicIds.
                         if(result.getStudentProof() == 1
                                || result.getTeacherProof() == 1){

                         } else {
                             statistics.addWrongTopicIds(topicId);
                         }
                     }
                 }
                 // A topic goes to the right list only if its id is not in the wrong list after
                 // its own results are checked. A topic with null or empty results therefore
                 // counts as right, unless an earlier topic with the same id was wrong.
                 if(statistics.getWrongTopicIds() == null
                         || !statistics.getWrongTopicIds().contains(topicId)){
                     statistics.addRightTopicIds(topicId);
                 }
             }
             return statistics;
        }
        return null;
    }


    /**
     * Builds one type-2 packet for each topic with parentType 0, carrying the topic's parent id,
     * topic id and totalCorrect text. Other topics are skipped, and null input gives an empty
     * list.
     */
    public static List<DataPacket> getDataPacketsByWorkTotalCorrect(List<NewTopic> topics){
        List<DataPacket> dataPackets = new ArrayList<>();
        if(topics != null){
            for(NewTopic topic : topics){
                if(topic.getParentType() == 0){
                    dataPackets.add(new DataPacket(topic.getParentId(), 2,
                            topic.getTopicId(),
                            topic.getTotalCorrect()));
                }
            }
        }
        return dataPackets;
    }

    /**
     * Flattens the result packets of all topics into one list, in topic order. Its only caller is
     * the teacher save path, with process 2 or 4.
     */
    private static List<DataPacket> getDataPacketsByTopics(List<NewTopic> topics, int process){
        List<DataPacket> dataPackets = new ArrayList<>();
        if(topics != null){
            for(NewTopic topic : topics){
                dataPackets.addAll(getDataPacketsByTopic(topic, process));
            }
        }
        return dataPackets;
    }

    /**
     * Packets come from the stem result first, then the revise result, then each entry of results.
     * A null result adds no packet.
     */
    private static List<DataPacket> getDataPacketsByTopic(NewTopic topic, int process){
        List<DataPacket> dataPackets = new ArrayList<>();
        if(topic != null){
            dataPackets.addAll(getDataPacketsByResult(topic.getStemResult(), process));
            dataPackets.addAll(getDataPacketsByResult(topic.getReviseResult(), process));
            List<NewResult> results = topic.getResults();
            if(results != null){
                for(NewResult result : results){
                    dataPackets.addAll(getDataPacketsByResult(result, process));
                }
            }
        }
        return dataPackets;
    }


    /**
     * The process number picks the field copied into a single type-4 packet: 1 stuDoing, 3
     * stuRevise, 2 tchCorrect, 4 tchRevise. The packet carries student work id, topic id, num and
     * area, which is what readDataPacketByResults matches on. Any other process returns an empty
     * list.
     */
    private static List<DataPacket> getDataPacketsByResult(NewResult result, int process){
        List<DataPacket> dataPackets = new ArrayList<>();
        if(result != null){
            switch (process){
                case 1:
                    dataPackets.add(new DataPacket(result.getStudentWorkId(), 4,
                            result.getTopicId(), result.getNum(), result.getArea(),
                            1, result.getStuDoing()));
                    break;
                case 3:
                    dataPackets.add(new DataPacket(result.getStudentWorkId(), 4,
                            result.getTopicId(), result.getNum(), result.getArea(),
                            3, result.getStuRevise()));
                    break;
                case 2:
                    dataPackets.add(new DataPacket(result.getStudentWorkId(), 4,
                            result.getTopicId(), result.getNum(), result.getArea(),
                            2, result.getTchCorrect()));
                    break;
                case 4:
                    dataPackets.add(new DataPacket(result.getStudentWorkId(), 4,
                            result.getTopicId(), result.getNum(), result.getArea(),
                            4, result.getTchRevise()));
                    break;
                default:
            }
        }
        return dataPackets;
    }

    /**
     * Looks for the note in three places and stops at the first non-empty one. First the student
     * work's note field, then the type-1 packet for this student work in its note file, then the
     * whole work's note through readTotalNote. Returns an empty string when the student work is
     * not found.
     */
    public static String readNote(String studentWorkId){
        String note = "";

        NewStudentWork studentWork = DBLocalUtils.queryStudentWork(studentWorkId);
        if(studentWork != null){
            note = studentWork.getNote();
            if(TextUtils.isEmpty(note)){
                // readDataPacket returns null on a read or parse error, and that is treated the
                // same as a file with no match.
                List<DataPacket> packets = readDataPacket(studentWork.getNotePath());
                if(packets != null){
                    for(DataPacket packet : packets){
                        if(packet.getType() == 1
                                && TextUtils.equals(packet.getParentId(), studentWorkId)){
                            // 本地的手势数据和学生作答适配成功
                            note = packet.getContent();
                            break;
                        }
                    }
                }
            }
            if(TextUtils.isEmpty(note)){
                note = readTotalNote(studentWork.getWorkId());
            }
        }

        return note;
    }

    /**
     * The same lookup at work level. It checks the work's note field first, then the type-0 packet
     * whose parent id equals the work id in the total note file. Returns an empty string when the
     * work is missing or nothing is found.
     */
    public static String readTotalNote(String workId){
        String totalNote = "";

        NewWork work = DBLocalUtils.queryWork(workId);
        if(work != null){
            totalNote = work.getNote();
            if(TextUtils.isEmpty(totalNote)){
                List<DataPacket> packets = readDataPacket(work.getTotalNotePath());
                if(packets != null){
                    for(DataPacket packet : packets){
                        if(packet.getType() == 0
                                && TextUtils.equals(packet.getParentId(), workId)){
                            // 本地的手势数据和作业适配成功
                            totalNote = packet.getContent();
                            break;
                        }
                    }
                }
            }
        }
        return totalNote;
    }

    /**
     * Collects the stem result, revise result and results list of every topic into one list for
     * matching against type-4 packets, skipping nulls.
     */
    private static List<NewResult> getResultByTopic(List<NewTopic> topics){
        List<NewResult> results = new ArrayList<>();
        if(topics != null && topics.size() > 0){
            for(NewTopic topic : topics){
                if(topic.getStemResult() != null){
                    results.add(topic.getStemResult());
                }
                if(topic.getReviseResult() != null){
                    results.add(topic.getReviseResult());
                }
                if(topic.getResults() != null){
                    results.addAll(topic.getResults());
                }

            }
        }
        return results;
    }

    /**
     * Single-topic form of the same flattening. Returns an empty list for a null topic.
     */
    private static List<NewResult> getResultByTopic(NewTopic topic){
        List<NewResult> results = new ArrayList<>();
        if(topic == null){
            return results;
        }
        if(topic.getStemResult() != null){
            results.add(topic.getStemResult());
        }
        if(topic.getReviseResult() != null){
            results.add(topic.getReviseResult());
        }
        if(topic.getResults() != null){
            results.addAll(topic.getResults());
        }
        return results;
    }

    /**
     * Fills the topics' results from the student work's student-revise file. Nothing happens when
     * the list is empty or the student work is not in the local database.
     */
    public static void readReviseDataPacket(String studentWorkId, List<NewTopic> topics){
        if(topics != null && topics.size() > 0){
            NewStudentWork studentWork = DBLocalUtils.queryStudentWork(studentWorkId);
            if(studentWork == null){
                return;
            }
            List<NewResult> results = getResultByTopic(topics);
            String filePath = studentWork.getStuRevisePath();
            readDataPacketByResults(filePath, results);
        }
    }


    /**
     * 把本地存储的学生手势数据填充到学生作答中
     * @param studentWorks
     */
    public static void readDataPacketToStudentWork(List<NewStudentWork> studentWorks, int role){
        // A null list is ignored, and each student work is filled on its own.
        if(studentWorks == null){
            return;
        }
        for(NewStudentWork studentWork : studentWorks){
            readDataPacketToStudentWork(studentWork, role);
        }
    }

    /**
     * Only roles 1 and 5 load anything, and only from the student-doing file. A student work with
     * no topics or no results is left untouched.
     */
    public static void readDataPacketToStudentWork(NewStudentWork studentWork, int role){
        if(studentWork != null){
            List<NewTopic> topics = studentWork.getTopics();
            if(topics != null && topics.size() > 0) {
                List<NewResult> results = getResultByTopic(topics);
                if(results.size() <= 0){
                    return;
                }

                if(role == 1 || role == 5) {
                    String filePath = studentWork.getStuDoingPath();
                    readDataPacketByResults(filePath, results);
                }
            }
        }
    }


    /**
     * 按场景把本地存储的手势数据填充到topic中
     */
    public static void readDataPacketToTopic(String studentWorkId, int role, NewTopic topic, int scene){
        // The scene picks which files are read. An early return on a missing database record skips
        // every later file for that call.
        if(TextUtils.isEmpty(studentWorkId) || topic == null){
            return;
        }

        List<NewResult> results;
        switch (scene){
            // Scenes 0 and 8 only log and load nothing.
            case 0:
            case 8:
                LogUtils.INSTANCE.e("ABC", "新的应用场景，暂不支持此场景的数据显示");
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                // Only role 0 loads here, and studentWorkId is used as a work id to find the
                // total-correct file.
                if(role == 0){
                    NewWork work = DBLocalUtils.queryWork(studentWorkId);
                    if(work != null){
                        String filePath = work.getTotalCorrectPath();
                        readDataPacketByTopic(filePath, topic);
                    }
                }
                break;
            case 3:
            case 9:
                // For role 1, loads the student-doing file, then the teacher-correct file, then
                // the topic's total fields from the parent work's total-correct file. Each file is
                // matched on its own, so any matching packet in it is applied whatever its
                // process.
                results = getResultByTopic(topic);
                if(results.size() > 0 && role == 1){
                    // 学生作答
                    NewStudentWork work = DBLocalUtils.queryStudentWork(studentWorkId);
                    if(work == null){
                        return;
                    }
                    String filePath = work.getStuDoingPath();
                    readDataPacketByResults(filePath, results);

                    // 老师批改
                    filePath = work.getTchCorrectPath();
                    readDataPacketByResults(filePath, results);

                    // 步骤批改数据
                    NewWork totalWork = DBLocalUtils.queryWork(work.getWorkId());
                    if(totalWork == null){
                        return;
                    }
                    filePath = totalWork.getTotalCorrectPath();
                    readDataPacketByTopic(filePath, topic);
                }
                break;
            case 4:
                // Same as scenes 3 and 9, but it also reads the student-revise and teacher-revise
                // files: four result files plus the total-correct file.
                results = getResultByTopic(topic);
                if(results.size() > 0 && role == 1){
                    NewStudentWork work = DBLocalUtils.queryStudentWork(studentWorkId);
                    if(work == null){
                        return;
                    }
                    String filePath = work.getStuDoingPath();
                    readDataPacketByResults(filePath, results);

                    filePath = work.getStuRevisePath();
                    readDataPacketByResults(filePath, results);

                    filePath = work.getTchCorrectPath();
                    readDataPacketByResults(filePath, results);

                    filePath = work.getTchRevisePath();
                    readDataPacketByResults(filePath, results);

                    NewWork totalWork = DBLocalUtils.queryWork(work.getWorkId());
                    if(totalWork == null){
                        return;
                    }
                    filePath = totalWork.getTotalCorrectPath();
                    readDataPacketByTopic(filePath, topic);
                }
                break;
            default:

                break;
        }

    }

    /**
     * 把本地存储的手势数据填充到选项中
     * @param results
     */
    private static void readDataPacketByResults(String filePath, List<NewResult> results){
        // Reads the file once. A null or empty packet list leaves the results unchanged.
        if(results != null  && results.size() > 0){
            List<DataPacket> dataPackets = readDataPacket(filePath);
            if(dataPackets != null && dataPackets.size() > 0){
                for(NewResult result : results){
                    // Walks the packets from the end so that remove(i) does not skip the next
                    // packet. Each matched packet is removed so it cannot fill a second result.
                    for(int i = dataPackets.size() - 1; i >= 0; i--){
                        DataPacket packet = dataPackets.get(i);
                        if(packet.getType() == 4
                                && TextUtils.equals(result.getStudentWorkId(), packet.getParentId())
                                && TextUtils.equals(result.getTopicId(), packet.getTopicId())
                                && result.getArea() == packet.getArea()
                                && result.getNum() == packet.getResultIndex()){
                            // 本地的手势数据和学生作答适配成功
                            switch (packet.getProcess()){
                                case 1:
                                    result.setStuDoing(packet.getContent());
                                    break;
                                case 3:
                                    result.setStuRevise(packet.getContent());
                                    break;
                                case 2:
                                    if(TextUtils.isEmpty(result.getTchCorrect())){
                                        result.setTchCorrect(packet.getContent());
                                    }
                                    break;
                                case 4:
                                    if(TextUtils.isEmpty(result.getTchRevise())){
                                        result.setTchRevise(packet.getContent());
                                    }
                                    break;
                                default:
                                    break;
                            }
                            dataPackets.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * 把本地存储的手势数据填充到topic中
     * @param topic
     */
    private static void readDataPacketByTopic(String filePath, NewTopic topic){
        // Wraps one topic in a list so the list form can do the matching.
        if(topic == null){
            return;
        }
        List<NewTopic> topics = new ArrayList<>();
        topics.add(topic);
        readDataPacketByTopic(filePath, topics);
    }

    /**
     * Topic packets are type 2 (total correct) or type 3 (total revise) and match on topic id
     * alone. Each one fills its field only while that field is empty, and is then removed. The
     * packet loop runs backward so the removals do not skip entries.
     */
    private static void readDataPacketByTopic(String filePath, List<NewTopic> topics){
        if(topics != null && topics.size() > 0){
            List<DataPacket> dataPackets = readDataPacket(filePath);
            if(dataPackets != null && dataPackets.size() > 0){
                boolean isMine;
                for(int i = topics.size() - 1; i >= 0; i--){
                    NewTopic topic = topics.get(i);
                    for(int j = dataPackets.size() - 1; j >= 0; j--){
                        DataPacket packet = dataPackets.get(j);
                        isMine = (packet.getType() == 2
                                || packet.getType() == 3)
                                && TextUtils.equals(topic.getTopicId(), packet.getTopicId());
                        if(isMine){
                            // 本地的手势数据和topic适配成功
                            if(packet.getType() == 2){
                                if(TextUtils.isEmpty(topic.getTotalCorrect())){
                                    topic.setTotalCorrect(packet.getContent());
                                }
                            } else if(packet.getType() == 3){
                                if(TextUtils.isEmpty(topic.getTotalRevise())){
                                    topic.setTotalRevise(packet.getContent());
                                }
                            } else {
                                continue;
                            }
                            dataPackets.remove(j);
                        }
                    }
                }
            }
        }
    }











    /**
     * Type 0 writes the note into the work's total note file, and type 1 into the student work's
     * note file, each as one packet keyed by the id. An empty id, any other type or a missing
     * record returns without writing.
     */
    public static void saveDataPacketByNote(String id, int type, String note){
        if(TextUtils.isEmpty(id)){
            return;
        }

        List<DataPacket> dataPackets = new ArrayList<>();
        NewWork work = null;
        NewStudentWork studentWork = null;

        String dataPacketPath = null;

        switch (type){
            case 0:
                work = DBLocalUtils.queryWork(id);
                if(work == null){
                    return;
                }
                dataPacketPath = work.getTotalNotePath();
                dataPackets.add(new DataPacket(id, type, note));
                break;
            case 1:
                studentWork = DBLocalUtils.queryStudentWork(id);
                if(studentWork == null){
                    return;
                }
                dataPacketPath = studentWork.getNotePath();
                dataPackets.add(new DataPacket(id, type, note));
                break;
            default:
                return;
        }
        // A null result means the existing file could not be read, so nothing is written instead
        // of overwriting it.
        List<DataPacket> oldDataPackets = readDataPacket(dataPacketPath);
        if(oldDataPackets == null){
            return;
        }
        // The file is written only when the new note differs from the stored packet or no packet
        // with the same key existed.
        if(replaceDataPacket(oldDataPackets, dataPackets)){
            String path = saveDataPacket(oldDataPackets, dataPacketPath);
            if(path == null){
                return;
            }
            // getFile may choose a new name, e.g. when the stored path was empty. Only then is the
            // record saved back with the new path.
            switch (type){
                case 0:
                    if(!TextUtils.equals(path, dataPacketPath)){
                        work.setTotalNotePath(path);
                        DBLocalUtils.saveWork(work);
                    }
                    break;
                case 1:
                    if(!TextUtils.equals(path, dataPacketPath)){
                        studentWork.setNotePath(path);
                        DBLocalUtils.saveStudentWork(studentWork);
                    }
                    break;
            }
            // The written file is flagged whether or not its path changed.
            FileManager.setFileStatusToUpdate(path);
        }
    }

    /**
     * Type 0 saves work-level total-correct packets, and type 1 saves per-result teacher packets.
     * Any other type does nothing.
     */
    public static void saveDataPacketByTopics(String id, int type, List<NewTopic> topics, int process){
        switch (type){
            case 0:
                // 保存总批数据包
                saveWorkDataPacketByTopics(id, topics, process);
                break;
            case 1:
                // 保存学生作答数据包
                saveStudentWorkDataPacketByTopics(id, topics, process);
                break;
        }
    }




    /**
     * 保存批改的数据
     * @param workId
     * @param topics
     * @param process
     */
    private static void saveWorkDataPacketByTopics(String workId, List<NewTopic> topics, int process){
        // Only process 2 is stored at work level; other process values return.
        if(TextUtils.isEmpty(workId) || topics == null || topics.size() == 0){
            return;
        }
        if(process != 2){
            return;
        }

        NewWork work = DBLocalUtils.queryWork(workId);
        if(work == null){
            LogManager.Companion.getInstance().writeException("DataPacketUtils.saveWorkDataPacketByTopics()" +
                    " 保存总批数据包的时候，本地Work对象为空");
            return;
        }

        String comment = work.getTotalCorrectPath();


        // Here a read failure is treated as an empty file, so the file is rewritten holding only
        // the new packets.
        List<DataPacket> oldDataPackets = readDataPacket(comment);
        if(oldDataPackets == null){
            oldDataPackets = new ArrayList<>();
        }

        List<DataPacket> dataPackets = getDataPacketsByWorkTotalCorrect(topics);

        if(replaceDataPacket(oldDataPackets, dataPackets)){
            String path = saveDataPacket(oldDataPackets, comment);
            if(path == null){
                return;
            }
            if(!TextUtils.equals(path, comment)){
                work.setTotalCorrectPath(path);
                DBLocalUtils.saveWork(work);
            }
            // The work is saved only for a changed path, while the file is flagged after every
            // write.
            FileManager.setFileStatusToUpdate(path);
        }

    }

    /**
     * 保存老师批改、老师修改的数据包
     * @param studentWorkId
     * @param topics
     * @param process
     */
    private static void saveStudentWorkDataPacketByTopics(String studentWorkId, List<NewTopic> topics, int process){
        if(TextUtils.isEmpty(studentWorkId) || topics == null || topics.size() == 0){
            return;
        }
        // Process 2 maps to the teacher-correct file and process 4 to the teacher-revise file.
        if(process != 2 && process != 4){
            return;
        }

        NewStudentWork studentWork = DBLocalUtils.queryStudentWork(studentWorkId);
        if(studentWork == null){
            return;
        }
        String comment = null;

        switch (process){
            case 2:
                comment = studentWork.getTchCorrectPath();
                break;
            case 4:
                comment = studentWork.getTchRevisePath();
                break;
            default:
                return;
        }

        // A read failure returns without writing, so the stored packets are kept.
        List<DataPacket> oldDataPackets = readDataPacket(comment);
        if(oldDataPackets == null){
            return;
        }
        List<DataPacket> dataPackets = getDataPacketsByTopics(topics, process);
        // The record is saved to the database only when the file path changed. The flag passed
        // along tells saveStudentWork whether this was a process-2 save.
        boolean needUpdate = false;

        if(replaceDataPacket(oldDataPackets, dataPackets)){
            String path = saveDataPacket(oldDataPackets, comment);
            if(path == null){
                return;
            }
            switch (process){
                case 2:
                    if(!TextUtils.equals(path, comment)){
                        studentWork.setTchCorrectPath(path);
                        needUpdate = true;
                    }
                    break;
                case 4:
                    if(!TextUtils.equals(path, comment)){
                        studentWork.setTchRevisePath(path);
                        needUpdate = true;
                    }
                    break;
                default:
                    return;
            }
            FileManager.setFileStatusToUpdate(path);
        }

        if(needUpdate){
            DBLocalUtils.saveStudentWork(studentWork, process == 2);
        }
    }


    /**
     * Returns an empty list for an empty path, a missing file, a placeholder file written by
     * saveDataPacket, or JSON that parses to null. It returns null only when reading or parsing
     * throws. Two of the three save paths treat null as a reason not to overwrite.
     */
    private static List<DataPacket> readDataPacket(String path){
        if(TextUtils.isEmpty(path)){
            return new ArrayList<>();
        }
        List<DataPacket> dataPackets = null;
        try {
            File file = new File(path);

            if(!file.exists()){
                return new ArrayList<>();
            }

            FileInputStream fis = new FileInputStream(file);
            byte[] bytes;
            try {
                // available() is used as the file length, and the whole file is read in one read
                // call.
                bytes = new byte[fis.available()];
                fis.read(bytes);
            } finally {
                fis.close();
            }
            String json = new String(bytes, "UTF-8");

            // For an empty list, saveDataPacket writes this prefix followed by a random number.
            // Such a file holds no JSON and is read as an empty list.
            if(!json.startsWith("默认空文本")){
                dataPackets = new GsonBuilder()
                        .setPrettyPrinting()
                        .disableHtmlEscaping()
                        .create()
                        .fromJson(json, new TypeToken<List<DataPacket>>(){}.getType());
                if(dataPackets == null){
                    dataPackets = new ArrayList<>();
                }
            } else {
                dataPackets = new ArrayList<>();
            }


        } catch (Exception e){
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException("DataPacketUtils.readDataPacket()" +
                    " 从本地读取数据包的时候，出现异常 === " + e.getMessage());
            return null;
        }

        return dataPackets;
    }

    /**
     * Merges dataPackets into curDataPackets in place and reports whether anything changed.
     * Packets match when parent id, topic id, type, area, process and result index are all equal.
     * A match with different content overwrites the stored content, and a match with equal content
     * changes nothing.
     */
    private static boolean replaceDataPacket(List<DataPacket> curDataPackets, List<DataPacket> dataPackets){
        boolean needUpdate = false;
        for(DataPacket curDataPacket : curDataPackets){
            for(DataPacket dataPacket : dataPackets){
                if(TextUtils.equals(dataPacket.getParentId(), curDataPacket.getParentId())
                        && TextUtils.equals(dataPacket.getTopicId(), curDataPacket.getTopicId())
                        && dataPacket.getType() == curDataPacket.getType()
                        && dataPacket.getArea() == curDataPacket.getArea()
                        && dataPacket.getProcess() == curDataPacket.getProcess()
                        && dataPacket.getResultIndex() == curDataPacket.getResultIndex()){
                    if(!TextUtils.equals(dataPacket.getContent(), curDataPacket.getContent())){
                        // 把新的内容替换旧的内容
                        curDataPacket.setContent(dataPacket.getContent());
                        needUpdate = true;
                    }
                    // Matched packets are removed from the incoming list, which belongs to the
                    // caller. The break leaves the inner loop right after the removal, so
                    // iteration never continues over the changed list.
                    dataPackets.remove(dataPacket);
                    break;
                }
            }
        }

        // Whatever is left in the incoming list had no stored match and is appended, which on its
        // own makes the result true. Example: stored A plus incoming A with the same content and a
        // new B gives true, with B appended.
        if(dataPackets.size() > 0){
            needUpdate = true;
            curDataPackets.addAll(dataPackets);
        }
        return needUpdate;
    }


    /**
     * Writes the list as JSON, or a placeholder with a random number when the list is empty, and
     * returns the absolute path written. Returns null without writing when the application object
     * is gone or getUserIdLong() is not positive, and also on any write error. The returned path can
     * differ from the one passed in when getFile has to make a new name, so callers compare the
     * two to decide whether the new path must be stored.
     */
    private static String saveDataPacket(List<DataPacket> dataPackets, String comment){
        // The random suffix makes each placeholder text different.
        String json = "默认空文本" + new Random().nextInt(100000000);
        if(dataPackets != null && dataPackets.size() > 0){
            json = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping()
                    .create()
                    .toJson(dataPackets, new TypeToken<List<DataPacket>>(){}.getType());
        }
        // The application object must exist and getUserIdLong() must be positive before any file
        // is written.
        if(XhTchApplication.getXhApplication() != null
                && XhTchApplication.getXhApplication().getUserIdLong() > 0){
            try {
                FileOutputStream fos;
                File file = getFile(comment);
                fos = new FileOutputStream(file);
                try {
                    fos.write(json.getBytes("UTF-8"));
                } finally {
                    fos.close();
                }
                // Callers compare this absolute path with the stored path to decide whether to
                // save the record.
                return file.getAbsolutePath();
            } catch (Exception e){
                e.printStackTrace();
                LogManager.Companion.getInstance().writeException("DataPacketUtils.saveDataPacket()" +
                        " 保存数据包的时候，出现异常 === " + e.getMessage());
            }
            return null;
        } else {
            LogManager.Companion.getInstance().writeException("DataPacketUtils.saveDataPacket()" +
                    " 保存数据包的时候，出现内存回收的情况");
            return null;
        }
    }

    /**
     * Splits the path at the last separator and keeps the same directory and name, so an existing
     * path is reused. Example: "/a/b.json" gives directory "/a" and name "/b.json". An empty path,
     * or one whose last separator is missing or at index 0, gets a new file in
     * FileUtil.getBaseFilePath(). Its name is the current millis modulo 100000000, then a random
     * number below 100000000, then ".json".
     */
    private static File getFile(String path){
        String comentFilePath = null;
        String commentFileName = null;
        if(!TextUtils.isEmpty(path)){
            int index = path.lastIndexOf(File.separator);
            if(index > 0 && index < path.length()){
                comentFilePath = path.substring(0, index);
                commentFileName = path.substring(index);
            }
        }
        if(TextUtils.isEmpty(comentFilePath) || TextUtils.isEmpty(commentFileName)){
            comentFilePath = FileUtil.getBaseFilePath();
            commentFileName = "" + (System.currentTimeMillis() % 100000000) + new Random().nextInt(100000000) + ".json";
        }
        File dir =  new File(comentFilePath);
        // Creates missing directories so the FileOutputStream in saveDataPacket can open the file.
        if(!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(comentFilePath, commentFileName);
        return file;
    }

    /**
     * 给总的批批注填充链接
     * @param work
     * @param urlAndFiles
     */
    public static void setDataPacketUrl(NewWork work, Map<String, String> urlAndFiles){
        // Map keys are local file paths and values are URLs. Each entry is compared with both path
        // fields of the work.
        if(work == null || urlAndFiles == null){
            return;
        }
        String path;
        String url;
        for(Map.Entry<String, String> entry : urlAndFiles.entrySet()){
            path = entry.getKey();
            url = entry.getValue();
            if(TextUtils.equals(work.getTotalNotePath(), path)){
                work.setTotalNoteUrl(url);
            }
            if(TextUtils.equals(work.getTotalCorrectPath(), path)){
                work.setTotalCorrectUrl(url);
            }
        }
    }

    /**
     * 给学生作答填充链接
     * @param studentWorks
     * @param urlAndFiles
     */
    public static void setDataPacketUrl(List<NewStudentWork> studentWorks, Map<String, String> urlAndFiles){
        // Applies the same path-to-URL matching to each student work over its five file paths. One
        // entry can fill several fields when they share a path.
        if(studentWorks == null || studentWorks.size() <= 0 || urlAndFiles == null){
            return;
        }
        String path;
        String url;
        for(NewStudentWork studentWork : studentWorks){
            for(Map.Entry<String, String> entry : urlAndFiles.entrySet()){
                path = entry.getKey();
                url = entry.getValue();
                if(TextUtils.equals(studentWork.getNotePath(), path)){
                    studentWork.setNoteUrl(url);
                }if(TextUtils.equals(studentWork.getStuDoingPath(), path)){
                    studentWork.setStuDoingUrl(url);
                }if(TextUtils.equals(studentWork.getStuRevisePath(), path)){
                    studentWork.setStuReviseUrl(url);
                }if(TextUtils.equals(studentWork.getTchCorrectPath(), path)){
                    studentWork.setTchCorrectUrl(url);
                }if(TextUtils.equals(studentWork.getTchRevisePath(), path)){
                    studentWork.setTchReviseUrl(url);
                }
            }
        }
    }

    /**
     * 给学生作答填充本地路径
     * @param studentWorks
     * @param urlAndFiles
     */
    public static void setDataPacketPath(List<NewStudentWork> studentWorks, Map<String, String> urlAndFiles){
        // The reverse of setDataPacketUrl: keys are URLs and values are local paths. Each URL
        // field that matches gets its path field set.
        if(studentWorks == null || studentWorks.size() <= 0 || urlAndFiles == null){
            return;
        }
        String path;
        String url;
        for(NewStudentWork studentWork : studentWorks){
            for(Map.Entry<String, String> entry : urlAndFiles.entrySet()){
                url = entry.getKey();
                path = entry.getValue();
                if(TextUtils.equals(studentWork.getNoteUrl(), url)){
                    studentWork.setNotePath(path);
                }if(TextUtils.equals(studentWork.getStuDoingUrl(), url)){
                    studentWork.setStuDoingPath(path);
                }if(TextUtils.equals(studentWork.getStuReviseUrl(), url)){
                    studentWork.setStuRevisePath(path);
                }if(TextUtils.equals(studentWork.getTchCorrectUrl(), url)){
                    studentWork.setTchCorrectPath(path);
                }if(TextUtils.equals(studentWork.getTchReviseUrl(), url)){
                    studentWork.setTchRevisePath(path);
                }
            }
        }
    }

    /**
     * 给学生作答填充本地路径
     * @param studentWork
     * @param urlAndFiles
     */
    public static void setDataPacketPath(NewStudentWork studentWork, Map<String, String> urlAndFiles){
        // Single student work form of the URL-to-path matching.
        if(studentWork == null || urlAndFiles == null){
            return;
        }
        String path;
        String url;
        for(Map.Entry<String, String> entry : urlAndFiles.entrySet()){
            url = entry.getKey();
            path = entry.getValue();
            if(TextUtils.equals(studentWork.getNoteUrl(), url)){
                studentWork.setNotePath(path);
            }if(TextUtils.equals(studentWork.getStuDoingUrl(), url)){
                studentWork.setStuDoingPath(path);
            }if(TextUtils.equals(studentWork.getStuReviseUrl(), url)){
                studentWork.setStuRevisePath(path);
            }if(TextUtils.equals(studentWork.getTchCorrectUrl(), url)){
                studentWork.setTchCorrectPath(path);
            }if(TextUtils.equals(studentWork.getTchReviseUrl(), url)){
                studentWork.setTchRevisePath(path);
            }
        }
    }

    /**
     * 给总的批批注填充本地路径
     * @param work
     * @param urlAndFiles
     */
    public static void setDataPacketPath(NewWork work, Map<String, String> urlAndFiles){
        // Work-level form: a matching total note URL or total correct URL gets its local path.
        if(work == null || urlAndFiles == null){
            return;
        }
        String url;
        String path;
        for(Map.Entry<String, String> entry : urlAndFiles.entrySet()){
            url = entry.getKey();
            path = entry.getValue();
            if(TextUtils.equals(work.getTotalNoteUrl(), url)){
                work.setTotalNotePath(path);
            }
            if(TextUtils.equals(work.getTotalCorrectUrl(), url)){
                work.setTotalCorrectPath(path);
            }
        }
    }

}
