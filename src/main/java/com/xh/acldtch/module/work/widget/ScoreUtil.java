/*
 * Converts scores between three forms: a raw score, a score stored as an integer scaled up by
 * 10000, and a percentage of a full mark. The stored form is recognised by magnitude alone: an
 * absolute value of 1000 or more is read as scaled and divided by 10000, and anything smaller is
 * taken as raw, so the getScore and getNotScore methods accept either form. Negative input is
 * handled by stripping the sign, converting the magnitude and putting the sign back. One-decimal
 * trimming and text formatting are left to NumberUtil, and the step editor combines these pieces
 * to move a score by whole points between 1 and 100.
 */
package com.xh.acldtch.module.work.widget;

import com.xh.acldlib.utils.NumberUtil;

public final class ScoreUtil {

    /**
     * 单个评分题的分数换算为百分值
     */
    public static double convertScoreTo100Score(
            double _score100,
            double _scoreDefault) {
        // A non-positive full mark falls back to 100, which avoids dividing by zero; e.g. a score
        // of 8 against a full mark of 10 gives 100 * 8 / 10 = 80.
        double scoreDefault = _scoreDefault;
        if (_scoreDefault <= 0) scoreDefault = 100;
        double score = NumberUtil.get1PointDouble(_score100);
        return 100 * score / scoreDefault;
    }

    /**
     * 单个评分题的分数换算为百分值
     */
    public static float convertScoreTo100Score(
            float _score100,
            float _scoreDefault) {
        // Same fallback as the double overload; the score is trimmed before scaling, not the
        // percentage afterwards.
        float scoreDefault = _scoreDefault;
        if (_scoreDefault <= 0) scoreDefault = 100f;

        //截取保留1位小数
        float score = NumberUtil.get1PointFloat(_score100);
        return 100f * score / scoreDefault;
    }

    /**
     * 单个评分题的分数换算为作业总分
     */
    public static double convert100ScoreToTotalScore(
            double _score100,
            double _scoreDefault) {
        // Inverse of convertScoreTo100Score: 80 on the percent scale with a full mark of 10 gives
        // 80 / 100 * 10 = 8; here the one-decimal step is applied to the result rather than to the
        // input.
        double scoreDefault = _scoreDefault;
        if (_scoreDefault <= 0) scoreDefault = 100;
        double score = _score100 / 100 * scoreDefault;
        return NumberUtil.get1PointDouble(score);

    }

    /**
     * 单个评分题的分数换算为作业总分
     */
    public static float convert100ScoreToTotalScore(
            float _score100,
            float _scoreDefault) {
        float scoreDefault = _scoreDefault;
        if (_scoreDefault <= 0) scoreDefault = 100f;
        float score = _score100 / 100 * scoreDefault;
        return NumberUtil.get1PointFloat(score);
    }


    /**
     * 分数存取适配：分数放大10000倍后保存
     */
    public static long makeScore(int _score) {
        // Widened to double so that every integer input shares one scaling path; e.g. 8 is stored
        // as 80000.
        return makeScore(1.0 * _score);
    }

    public static long makeScore(long _score) {
        return makeScore(1.0 * _score);
    }

    /**
     * Scales by 10000, passes the product through NumberUtil's three-decimal helper, renders it as
     * text with getDoubleValue and parses that text with NumberUtil.toLong, so the stored long
     * comes from the formatted value and not from a direct cast.
     */
    public static long makeScore(double _score) {
        double newscore = 1.0 * _score;
        newscore = NumberUtil.get3PointDouble(newscore * 10000);
        return NumberUtil.toLong(NumberUtil.getDoubleValue(newscore));
    }

    /**
     * Reverses makeScore; the 1.0 factor forces floating-point division, so 85000 becomes 8.5
     * instead of the integer 8.
     */
    public static double makeScoreToOrginDouble(long _score) {
        return 1.0 * _score / 10000;
    }

    public static double makeScoreToOrginDouble(int _score) {
        return 1.0 * _score / 10000;
    }

    /**
     * Divides any value, even one under 1000, so the caller must already know the input is scaled;
     * getNotScoreDouble adds that magnitude check.
     */
    public static double makeScoreToOrginDouble(double _score) {
        return 1.0 * _score / 10000;
    }

    public static float makeScoreToOrginFloat(long _score) {
        return 1.0f * _score / 10000;
    }

    public static float makeScoreToOrginFloat(float _score) {
        return 1.0f * _score / 10000;
    }


    /**
     * 适配后分数转换为文本
     */
    public static String makeScoreText(int _score) {
        // Unscales, trims to one decimal and formats; e.g. 85000 yields the text for 8.5.
        return NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(makeScoreToOrginDouble(_score)));
    }

    /**
     * 适配后分数转换为文本
     */
    public static String makeScoreText(long _score) {
        return NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(makeScoreToOrginDouble(_score)));
    }


    /**
     * 展示小分
     */
    public static String makeScoreText(float _score) {
        // The float is widened and goes through the double unscaling, so it too is read as a value
        // scaled by 10000.
        return NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(makeScoreToOrginDouble(_score)));
    }

    /**
     * 非整数分数取整后重新适配
     */
    private static long getLongScore(long _score) {
        // A score whose text passes NumberUtil.isInteger is kept as is; otherwise the (long) cast
        // drops the fraction and the whole number is scaled again, e.g. 85500 (8.55) becomes 80000
        // (8).
        if (NumberUtil.isInteger(makeScoreText(_score))) {
            return _score;
        } else {
            return ScoreUtil.makeScore(
                    (long) NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(_score)));
        }
    }

    /**
     * 判断分数是否已适配(绝对值不小于1000)
     */
    public static boolean isModified(long _score) {
        // Only the magnitude counts, so -85000 is also seen as scaled.
        if (_score < 0) {
            _score = -_score;
        }
        return _score >= 1000;
    }

    /**
     * 修改分数
     *
     * @param _addAndSubtract 增减类型：1 加，2 减
     */
    public static long scoreAddAndSubtract(
            long _score,
            int _addAndSubtract) {
        // A raw input is scaled first, so the steps and limits below compare values in the same
        // unit.
        long score = _score;
        if (!isModified(score)) {
            score = makeScore(score);
        }
        // One scaled point is both the step size and the floor; 100 scaled points are the ceiling.
        long BottomLimit = makeScore(1);
        long TopLimit = makeScore(100);
        // A code other than 1 or 2 returns the score, possibly newly scaled, without any step.
        switch (_addAndSubtract) {
            case 1:
                // The fraction is dropped before adding, so 8.55 becomes 9; an input already above
                // 100 is pulled down to 100.
                if (score == TopLimit) return score;
                score = getLongScore(score) + BottomLimit;
                if (score >= TopLimit) score = TopLimit;
                break;
            case 2:
                // Subtracting also truncates first, so 8.55 becomes 7, and anything that would
                // fall under one point is raised back to one point.
                if (score == BottomLimit) return score;
                score = getLongScore(score) - BottomLimit;
                if (score < BottomLimit) score = BottomLimit;
                break;
        }
        return score;
    }

    /**
     * 格式化总分转换后值
     */
    public static int formatWorkTotalScore(int _score) {
        try {
            // Values above 300 are read as scaled and reduced to whole points by getScoreLong, so
            // 1000000 becomes 100; values from 301 to 999 pass this check, but getScoreLong still
            // treats them as raw.
            if (_score > 300) {
                return (int) getScoreLong(_score);
            } else {
                return _score;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return _score;
        }

    }


    /**
     * 保留一位小数的分数文本
     */
    public static String getScoreText(long _score) {
        // The magnitude decides the form: under 1000 it is formatted as a raw score, otherwise it
        // is unscaled by makeScoreText; the minus sign is added by hand, e.g. -85000 gives "-"
        // followed by the text for 8.5.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (!(score >= 1000) && !(score <= -1000)) {
            double score1Point = NumberUtil.get1PointDouble(score);//保留1位小数
            if (isNegative) {
                return "-" + NumberUtil.getDoubleValue(score1Point);
            } else {
                return NumberUtil.getDoubleValue(score1Point);
            }
        } else {
            if (isNegative) {
                return "-" + ScoreUtil.makeScoreText(score);
            } else {
                return ScoreUtil.makeScoreText(score);
            }
        }

    }

    /**
     * 保留一位小数的分数文本
     */
    public static String getScoreText(int _score) {
        // Same rule as the long overload, for int input.
        int score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (!(score >= 1000) && !(score <= -1000)) {
            double score1Point = NumberUtil.get1PointDouble(score);//保留1位小数
            if (isNegative) {
                return "-" + NumberUtil.getDoubleValue(score1Point);

            } else {
                return NumberUtil.getDoubleValue(score1Point);
            }
        } else {
            if (isNegative) {
                return "-" + ScoreUtil.makeScoreText(score);
            } else {
                return ScoreUtil.makeScoreText(score);
            }
        }
    }

    /**
     * 保留一位小数的分数文本
     */
    public static String getScoreText(float _score) {
        // Same rule for float input; a float of 1000 or more is unscaled through the double path
        // of makeScoreText.
        float score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (!(score >= 1000) && !(score <= -1000)) {
            double score1Point = NumberUtil.get1PointDouble(score);//保留1位小数
            if (isNegative) {
                return "-" + NumberUtil.getDoubleValue(score1Point);
            } else {
                return NumberUtil.getDoubleValue(score1Point);
            }
        } else {
            if (isNegative) {
                return "-" + ScoreUtil.makeScoreText(score);
            } else {
                return ScoreUtil.makeScoreText(score);
            }
        }
    }

    /**
     * 适配后分数转换成原分数
     */
    public static double getScoreDouble(long _score) {
        // Same magnitude rule as getScoreText but returns a number: -85000 becomes -8.5, and 42
        // stays raw before the one-decimal step.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            double sc = ScoreUtil.getNotScoreDouble(score);
            sc = NumberUtil.get1PointDouble(sc);
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -NumberUtil.get1PointDouble(score);
            } else {
                return NumberUtil.get1PointDouble(score);
            }
        }

    }

    /**
     * 适配后分数转换成原分数
     */
    public static long getScoreLong(long _score) {
        // Like getScoreDouble, but the (long) cast drops the remaining decimal, so 85000 gives 8
        // and -85000 gives -8.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            long sc = (long) NumberUtil.get1PointDouble(ScoreUtil.getNotScoreDouble(score));
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -(long) NumberUtil.get1PointDouble(score);
            } else {
                return (long) NumberUtil.get1PointDouble(score);
            }
        }

    }

    /**
     * 适配后分数转换成原分数
     */
    public static double getScoreDouble(double _score) {
        // Double input follows the long overload; since the threshold compares the magnitude,
        // -1000.0 is read as scaled and becomes -0.1.
        double score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            double sc = ScoreUtil.getNotScoreDouble(score);
            sc = NumberUtil.get1PointDouble(sc);
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -NumberUtil.get1PointDouble(score);
            } else {
                return NumberUtil.get1PointDouble(score);
            }
        }

    }

    /**
     * 适配后分数(float)转换成适配前分数
     */
    public static float getScoreFloat(long _score) {
        // The magnitude is unscaled by getNotScoreFloat when it is 1000 or more, trimmed with
        // NumberUtil.get1PointFloat, and only then is the sign restored.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            float sc = ScoreUtil.getNotScoreFloat(score);
            sc = NumberUtil.get1PointFloat(sc);
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -NumberUtil.get1PointFloat(score);
            } else {
                return NumberUtil.get1PointFloat(score);
            }
        }

    }


    /**
     * 适配后分数(float)转换成适配前分数
     */
    public static float getScoreFloat(int _score) {
        // Int input is handled as in the long overload.
        int score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            float sc = ScoreUtil.getNotScoreFloat(score);
            sc = NumberUtil.get1PointFloat(sc);
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -NumberUtil.get1PointFloat(score);
            } else {
                return NumberUtil.get1PointFloat(score);
            }
        }

    }

    /**
     * 适配后分数(float)转换成适配前分数
     */
    public static float getScoreFloat(float _score) {
        float score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            float sc = ScoreUtil.getNotScoreFloat(score);
            sc = NumberUtil.get1PointFloat(sc);
            if (isNegative) {
                return -sc;
            } else {
                return sc;
            }
        } else {
            if (isNegative) {
                return -NumberUtil.get1PointFloat(score);
            } else {
                return NumberUtil.get1PointFloat(score);
            }
        }

    }

    /**
     * 适配后分数(float)转换成适配前分数
     */
    public static float getNotScoreFloat(float _score) {
        // Unlike getScoreFloat, no one-decimal step is applied: 12345 becomes 1.2345, and a value
        // under 1000 comes back with only its sign restored.
        float score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            score = ScoreUtil.makeScoreToOrginFloat(score);
        }
        if (isNegative) {
            return -score;
        } else {
            return score;
        }

    }


    /**
     * 适配后分数(float)转换成适配前分数
     */
    public static float getNotScoreFloat(long _score) {
        // For long input, the raw branch returns the magnitude converted to float, e.g. 42 gives
        // 42.0.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            if (isNegative) {
                return -ScoreUtil.makeScoreToOrginFloat(score);
            } else {
                return ScoreUtil.makeScoreToOrginFloat(score);
            }
        } else {
            if (isNegative) {
                return -score;
            } else {
                return score;
            }
        }

    }

    /**
     * 适配后分数(double)转换成适配前分数
     */
    public static double getNotScoreDouble(double _score) {
        // Double version of getNotScoreFloat: 85000.0 becomes 8.5, while 999.0 is returned as is.
        double score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            score = ScoreUtil.makeScoreToOrginDouble(score);
        }
        if (isNegative) {
            return -score;
        } else {
            return score;
        }

    }

    /**
     * 适配后分数(double)转换成适配前分数
     */
    public static double getNotScoreDouble(long _score) {
        // Raw values under 1000 are widened to double without change, and getScoreDouble and
        // getScoreLong then trim that result.
        long score = _score;
        boolean isNegative = false;//是否为负数
        if (score < 0) {
            score = -score;
            isNegative = true;
        }
        if (score >= 1000) {
            if (isNegative) {
                return -ScoreUtil.makeScoreToOrginDouble(score);
            } else {
                return ScoreUtil.makeScoreToOrginDouble(score);
            }
        } else {
            if (isNegative) {
                return -score;
            } else {
                return score;
            }
        }

    }

    /**
     * Percentage of a full mark for whole-number input, with no one-decimal step; the 1f factor
     * forces float arithmetic, so 45 of 50 gives 90.0 rather than an integer quotient, and a
     * non-positive full mark again falls back to 100.
     */
    public static float convertScoreTo100Score(long _score100, long _scoreDefault) {
        long scoreDefault = _scoreDefault;
        if (_scoreDefault <= 0) scoreDefault = 100;
        return 1f * _score100 * 100f / scoreDefault;
    }

}
