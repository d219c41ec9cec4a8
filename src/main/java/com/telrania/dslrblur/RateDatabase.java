/*
 * Holds an integer id and a name, set through one of three constructors or the setters; the empty
 * constructor leaves _id at 0 and _name null.
 */
package com.telrania.dslrblur;

public class RateDatabase {

	public RateDatabase(int idInt , String nameStr)
	{
		_id = idInt;
		_name = nameStr;
	}
	
	public RateDatabase()
	{
		
	}
	public RateDatabase(String name)
	{
		_name = name;
	}
	public int getID()
	{
		return _id;
	}
	public String getName()
	{
		return _name;
	}
	public void setID(int idInt)
	{
		_id = idInt;
	}
	public void setName(String nameStr)
	{
		_name = nameStr;
	}
	
	int _id;
	String _name;
	
}
