/* Stand-in for the in-house kit's tag group listener: told when the user adds a tag to a TagGroup
 * and when a tag is deleted from it. */
package com.easylink.view;

public interface TagGroupListener {

	void onAppend(TagGroup tagGroup, String tag);

	void onDelete(TagGroup tagGroup, String tag);
}
