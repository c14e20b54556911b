/*
 * Models a result as a tree. The root carries errcode, errmsg, sid, time and area plus one
 * ResultEntity, whose lines list holds LinesEntity entries; each line has a words list of
 * WordsEntity, and each word has a subwords list of SubwordsEntity. Every level is a non-static
 * inner class, so building the tree by hand runs top-down: result = bean.new ResultEntity(), then
 * line = result.new LinesEntity(), and so on. Numeric fields are primitives, so any value never
 * set reads as 0 or 0.0 rather than null, while Strings and lists read as null.
 */
package learn.words.learn.english.simple.bean;

import java.util.List;

/**
 * 口语模块
 */
public class SpokenBean {
    private String area;
    /**
     * Primitive int, so an unset errcode reads 0, the same as an explicit 0.
     */
    private int errcode;
    private String errmsg;
    /**
     * Single object, not a list, and null until setResult is called, so a caller going through
     * getResult().getLines() must handle null at each step.
     */
    private ResultEntity result;
    /**
     * sid and time are plain Strings that are not parsed here; time holds whatever text it was
     * given.
     */
    private String sid;
    private String time;

    public String getArea() {
        return area;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getSid() {
        return sid;
    }

    public String getTime() {
        return time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Inner class of SpokenBean, created with bean.new ResultEntity(). It holds the per-line
     * LinesEntity data next to overall doubles such as score, standardScore, precision and
     * voiceSpeed. Nothing here computes those doubles from the lines, so the two can disagree if
     * they are set separately.
     */
    public class ResultEntity {
        /**
         * The field name starts with a capital letter. Under java.beans naming, the
         * getEvalType/setEvalType pair forms the property evalType, so tools that bind by field
         * name see EvalType while tools that bind by bean property see evalType.
         */
        private String EvalType;
        private List<LinesEntity> lines;
        private double pointSystem;
        private double precision;
        private double score;
        /**
         * An int, while voiceSpeed is a double; the same split repeats in LinesEntity.
         */
        private int speeding;
        private double standardScore;
        private String version;
        private double voiceSpeed;

        public String getEvalType() {
            return EvalType;
        }

        public List<LinesEntity> getLines() {
            return lines;
        }

        public double getPointSystem() {
            return pointSystem;
        }

        public double getPrecision() {
            return precision;
        }

        public double getScore() {
            return score;
        }

        public int getSpeeding() {
            return speeding;
        }

        public double getStandardScore() {
            return standardScore;
        }

        public String getVersion() {
            return version;
        }

        public double getVoiceSpeed() {
            return voiceSpeed;
        }

        public void setEvalType(String EvalType) {
            this.EvalType = EvalType;
        }

        public void setLines(List<LinesEntity> lines) {
            this.lines = lines;
        }

        public void setPointSystem(double pointSystem) {
            this.pointSystem = pointSystem;
        }

        public void setPrecision(double precision) {
            this.precision = precision;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public void setSpeeding(int speeding) {
            this.speeding = speeding;
        }

        public void setStandardScore(double standardScore) {
            this.standardScore = standardScore;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setVoiceSpeed(double voiceSpeed) {
            this.voiceSpeed = voiceSpeed;
        }

        /**
         * Inner class of ResultEntity, so each line needs a ResultEntity and is made with
         * result.new LinesEntity(). It carries begin and end as doubles, per-line scores (fluency,
         * integrity, pronunciation, score, standardScore), the texts sample and usertext, and the
         * words breakdown.
         */
        public class LinesEntity {
            /**
             * Set independently; no code here enforces that begin is not after end.
             */
            private double begin;
            private String businessLevel;
            private double end;
            private double fluency;
            private double integrity;
            private double pronunciation;
            /**
             * sample and usertext are kept side by side, and no code here compares one with the
             * other.
             */
            private String sample;
            private double score;
            private int speeding;
            private double standardScore;
            private String usertext;
            /**
             * Line-level value, separate from ResultEntity.voiceSpeed; neither is derived from the
             * other here.
             */
            private double voiceSpeed;
            /**
             * Each WordsEntity is bound to the LinesEntity instance that created it as its
             * enclosing object, so moving a word into another line's list does not change that
             * binding.
             */
            private List<WordsEntity> words;

            public double getBegin() {
                return begin;
            }

            public String getBusinessLevel() {
                return businessLevel;
            }

            public double getEnd() {
                return end;
            }

            public double getFluency() {
                return fluency;
            }

            public double getIntegrity() {
                return integrity;
            }

            public double getPronunciation() {
                return pronunciation;
            }

            public String getSample() {
                return sample;
            }

            public double getScore() {
                return score;
            }

            public int getSpeeding() {
                return speeding;
            }

            public double getStandardScore() {
                return standardScore;
            }

            public String getUsertext() {
                return usertext;
            }

            public double getVoiceSpeed() {
                return voiceSpeed;
            }

            public List<WordsEntity> getWords() {
                return words;
            }

            public void setBegin(double begin) {
                this.begin = begin;
            }

            public void setBusinessLevel(String businessLevel) {
                this.businessLevel = businessLevel;
            }

            public void setEnd(double end) {
                this.end = end;
            }

            public void setFluency(double fluency) {
                this.fluency = fluency;
            }

            public void setIntegrity(double integrity) {
                this.integrity = integrity;
            }

            public void setPronunciation(double pronunciation) {
                this.pronunciation = pronunciation;
            }

            public void setSample(String sample) {
                this.sample = sample;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setSpeeding(int speeding) {
                this.speeding = speeding;
            }

            public void setStandardScore(double standardScore) {
                this.standardScore = standardScore;
            }

            public void setUsertext(String usertext) {
                this.usertext = usertext;
            }

            public void setVoiceSpeed(double voiceSpeed) {
                this.voiceSpeed = voiceSpeed;
            }

            public void setWords(List<WordsEntity> words) {
                this.words = words;
            }

            /**
             * Inner class of LinesEntity, created as line.new WordsEntity(). It holds one word's
             * text, phonetic, timing, score and volume, plus the ints sensegroup, StressOfWord and
             * type, whose values no code here interprets.
             */
            public class WordsEntity {
                private double begin;
                private double end;
                private String phonetic;
                private double score;
                private int sensegroup;
                /**
                 * Capitalised like EvalType: java.beans derives the property stressOfWord from
                 * getStressOfWord, while the field itself is StressOfWord.
                 */
                private int StressOfWord;
                private String text;
                /**
                 * Plain int with no constants or checks here, so any value is accepted.
                 */
                private int type;
                private double volume;
                /**
                 * May be null or empty, so code walking subwords must check before iterating.
                 */
                private List<SubwordsEntity> subwords;

                public double getBegin() {
                    return begin;
                }

                public double getEnd() {
                    return end;
                }

                public String getPhonetic() {
                    return phonetic;
                }

                public double getScore() {
                    return score;
                }

                public int getSensegroup() {
                    return sensegroup;
                }

                public int getStressOfWord() {
                    return StressOfWord;
                }

                public List<SubwordsEntity> getSubwords() {
                    return subwords;
                }

                public String getText() {
                    return text;
                }

                public int getType() {
                    return type;
                }

                public double getVolume() {
                    return volume;
                }

                public void setBegin(double begin) {
                    this.begin = begin;
                }

                public void setEnd(double end) {
                    this.end = end;
                }

                public void setPhonetic(String phonetic) {
                    this.phonetic = phonetic;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public void setSensegroup(int sensegroup) {
                    this.sensegroup = sensegroup;
                }

                public void setStressOfWord(int StressOfWord) {
                    this.StressOfWord = StressOfWord;
                }

                public void setSubwords(List<SubwordsEntity> subwords) {
                    this.subwords = subwords;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setVolume(double volume) {
                    this.volume = volume;
                }

                /**
                 * Innermost level, created as word.new SubwordsEntity(). It holds a subtext string
                 * with its own begin, end, score and volume doubles, each reading 0.0 when unset.
                 */
                public class SubwordsEntity {
                    private double begin;
                    private double end;
                    private double score;
                    private String subtext;
                    private double volume;

                    public double getBegin() {
                        return begin;
                    }

                    public double getEnd() {
                        return end;
                    }

                    public double getScore() {
                        return score;
                    }

                    public String getSubtext() {
                        return subtext;
                    }

                    public double getVolume() {
                        return volume;
                    }

                    public void setBegin(double begin) {
                        this.begin = begin;
                    }

                    public void setEnd(double end) {
                        this.end = end;
                    }

                    public void setScore(double score) {
                        this.score = score;
                    }

                    public void setSubtext(String subtext) {
                        this.subtext = subtext;
                    }

                    public void setVolume(double volume) {
                        this.volume = volume;
                    }
                }
            }
        }
    }
}
