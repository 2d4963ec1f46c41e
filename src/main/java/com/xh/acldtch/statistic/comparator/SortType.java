package com.xh.acldtch.statistic.comparator;

/**
 * 各数据的代号
 */
public enum SortType {
    UNHANDIN(0), // 未交卷人数
    RANDOMDO(1), // 随机抽查人数
    RANDOMCORRECT(2), // 随机批阅人数
    STUNO(3),

    AVERAGESCORE(4),/**平均分**/

    AVERAGE_STANDARD_SCORE(5), //平均标准分
    AVERAGE_COSTIME(6),  //平均答卷用时
    MAX_RANK(7),         //最高排名
    CHANGE_RANK(8);      //进退排名


    /**
     * Numeric code of each sort type, 0 to 8 in declaration order.
     */
    int value;

    SortType(int value){
        this.value = value;
    }
}
