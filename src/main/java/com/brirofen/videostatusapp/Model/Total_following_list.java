package com.brirofen.videostatusapp.Model;

/**
 * One user that a profile follows: the same fields as a follower.
 */
public class Total_following_list extends Total_followers_list {
}
