/*
 * Declares no fields or methods; instances carry nothing beyond their type.
 */
package com.jalvonia.met.event;

public class UpdateGroupCount {

}
