package com.gi.adslibrary.data;

/**
 * A publisher id and its weight in a country's or the default list; ordered by weight, highest first.
 */
public class PublisherWeight implements Comparable<PublisherWeight> {

	/**
	 * An Integer, so it can be null.
	 */
	private Integer id;
	private int weight;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public int getWeight() {
		return weight;
	}
	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * The arguments are swapped to sort higher weights first. Integer.compare avoids the overflow
	 * that subtracting weights could hit.
	 */
	@Override
	public int compareTo(PublisherWeight another) {
		//Orden descendente
		return Integer.compare(another.getWeight(), weight);
	}

}
