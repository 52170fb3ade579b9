package com.lanbebex.tadpolelive.entity.events;

public class ExploreAgainEvent {
}
