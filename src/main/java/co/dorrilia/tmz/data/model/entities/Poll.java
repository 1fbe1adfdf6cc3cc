package co.dorrilia.tmz.data.model.entities;

import java.io.Serializable;

public class Poll extends Entity<Poll.AdditionalProperties, Object> implements Serializable {

    public Answer[] getAnswers() {
        return additionalProperties == null ? null : additionalProperties.answers;
    }

    public static class AdditionalProperties implements Serializable {
        Answer[] answers;
    }

    /**
     * One choice and its vote count; the id is what a vote sends.
     */
    public static class Answer implements Serializable {
        public String id;
        public String text;
        public int count;
    }
}
