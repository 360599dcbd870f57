package com.dalnezo.sdk.api;

/**
 * A game role's data as handed to onSubmitRoleData; nothing reads it yet.
 */
public class YmRoleData {
}
