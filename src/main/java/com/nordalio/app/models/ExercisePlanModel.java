/*
 * Gson target for a weekly exercise plan: the "data" object becomes ExerciseData, which holds
 * week-level strings and a list of Session entries, and each Session holds a list of ExercisePlan
 * items. All three nested types are non-static inner classes, so each instance is tied to an
 * enclosing instance. Values are kept as the strings received. Only the getters of ExercisePlan
 * reshape them, by stripping CRLF pairs or by replacing null with an empty string.
 */
package com.nordalio.app.models;

import com.qb.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExercisePlanModel extends BaseModel implements Serializable {
    /**
     * Starts as an empty ExerciseData, so a model created with new returns a non-null getData()
     * until something assigns over it.
     */
    @SerializedName("data")
    public ExerciseData data = new ExerciseData();

    public ExerciseData getData() {
        return data;
    }

    public void setData(ExerciseData data) {
        this.data = data;
    }

    public class ExerciseData implements Serializable {
        @SerializedName("flag")
        public String flag;
        @SerializedName("exerciseType")
        public String exerciseType;
        @SerializedName("weekVideo")
        public String weekVideo;
        @SerializedName("place")
        public String place;
        @SerializedName("week")
        public String week;
        /**
         * Has no default, so it stays null when nothing sets it; check before iterating.
         */
        @SerializedName("sessions")
        public ArrayList<Session> sessions;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getExerciseType() {
            return exerciseType;
        }

        public void setExerciseType(String exerciseType) {
            this.exerciseType = exerciseType;
        }

        public String getWeekVideo() {
            return weekVideo;
        }

        public void setWeekVideo(String weekVideo) {
            this.weekVideo = weekVideo;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public ArrayList<Session> getSessions() {
            return sessions;
        }

        public void setSessions(ArrayList<Session> sessions) {
            this.sessions = sessions;
        }

        /**
         * One session of the week: its video, its thumbnail, a checked marker held as a string,
         * and its list of exercises.
         */
        public class Session implements Serializable {
            @SerializedName("session")
            public String session;
            @SerializedName("video_url")
            public String video_url;
            @SerializedName("video_thumbnail")
            public String video_thumbnail;
            /**
             * Kept as the raw string; no accessor converts it to a boolean.
             */
            @SerializedName("checkedOrNot")
            public String checkedOrNot;
            @SerializedName("exercisePlan")
            public ArrayList<ExercisePlan> exercisePlan;

            public String getSession() {
                return session;
            }

            public void setSession(String session) {
                this.session = session;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_thumbnail() {
                return video_thumbnail;
            }

            public void setVideo_thumbnail(String video_thumbnail) {
                this.video_thumbnail = video_thumbnail;
            }

            public String getCheckedOrNot() {
                return checkedOrNot;
            }

            public void setCheckedOrNot(String checkedOrNot) {
                this.checkedOrNot = checkedOrNot;
            }

            public ArrayList<ExercisePlan> getExercisePlan() {
                return exercisePlan;
            }

            public void setExercisePlan(ArrayList<ExercisePlan> exercisePlan) {
                this.exercisePlan = exercisePlan;
            }

            public class ExercisePlan implements Serializable {
                @SerializedName("name")
                public String name;
                @SerializedName("description")
                public String description;
                @SerializedName("group_number")
                public String group_number;
                /**
                 * Bound to the JSON key "video_url", the same key Session uses, but stored here
                 * under ex_video_url, which two getter/setter pairs expose.
                 */
                @SerializedName("video_url")
                public String ex_video_url;
                @SerializedName("appUrl")
                public String appUrl;

                /**
                 * Never returns null: a missing appUrl becomes an empty string.
                 */
                public String getAppUrl() {
                    return appUrl != null ? appUrl : "";
                }

                public void setAppUrl(String appUrl) {
                    this.appUrl = appUrl;
                }

                /**
                 * Returns the field unchanged, so it can be null; getExVideo_url() is the
                 * null-to-empty variant of the same field.
                 */
                public String getEx_video_url() {
                    return ex_video_url;
                }

                public void setEx_video_url(String ex_video_url) {
                    this.ex_video_url = ex_video_url;
                }

                /**
                 * Removes every CRLF pair, so "Push\r\nUps" returns "PushUps", while a lone \n or
                 * \r stays. Throws NullPointerException if name was never set.
                 */
                public String getName() {
                    return name.replace("\r\n", "");
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Same CRLF stripping as getName(), with the same requirement that the field is
                 * non-null.
                 */
                public String getDescription() {
                    return description.replace("\r\n", "");
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public String getGroup_number() {
                    return group_number;
                }

                public void setGroup_number(String group_number) {
                    this.group_number = group_number;
                }

                /**
                 * Null-to-empty version of getEx_video_url(). Both setters write the same field,
                 * so the last call wins.
                 */
                public String getExVideo_url() {
                    return ex_video_url != null ? ex_video_url : "";
                }

                public void setExVideo_url(String ex_video_url) {
                    this.ex_video_url = ex_video_url;
                }

            }
        }
    }
}
