/*
 * JSON-serializable vote payload carrying a single vote id.
 */
package co.dorrilia.tmz.data.model;

import co.dorrilia.tmz.data.model.generic.JsonSerializable;

public class PollAnswerInput extends JsonSerializable {
	public String voteId;
	public PollAnswerInput(String id) {
		voteId = id;
	}
}
