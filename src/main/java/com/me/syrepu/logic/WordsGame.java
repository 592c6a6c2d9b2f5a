/*
 * Represents one puzzle phrase: two words, their two synonyms, a length and a pass flag. It scores
 * and checks answers for that phrase and keeps a Base64-encoded XML file of all phrases. initWords
 * or initFullWords seed that file from a bundled plain-XML asset. phrasesCount and markPass then
 * decode it, and markPass rewrites the whole file with this phrase's pass set to 1. All three
 * writers emit the same phrases/phrase layout with the same seven child elements, so a file
 * written by any of them can be read by the others.
 */
package com.me.syrepu.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlWriter;

import java.io.IOException;
import java.io.StringWriter;

public class WordsGame {
	private int id;
	private String word1,word2;
	private String syn1,syn2;
	/**
	 * len and pass mirror the phrase's len and pass elements; markPass writes 1 into pass for the
	 * phrase whose id matches this one.
	 */
	private int len;
	private int pass;
	public WordsGame(){}
	public WordsGame(int id, String word1,String word2,String syn1, String syn2,int len,int pass) {	
		this.word1 = word1;
		this.word2=word2;
		this.syn1= syn1;
		this.syn2 = syn2;
		this.id=id;
		this.len=len;
		this.pass=pass;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPass() {
		return pass;
	}
	public void setPass(int pass) {
		this.pass = pass;
	}
	public int getLen() {
		return len;
	}
	public void setLen(int len) {
		this.len = len;
	}
	public String getWord1() {
		return word1;
	}
	public void setWord1(String word1) {
		this.word1 = word1;
	}
	public String getWord2() {
		return word2;
	}
	public void setWord2(String word2) {
		this.word2 = word2;
	}
	public String getSyn1() {
		return syn1;
	}
	public void setSyn1(String syn1) {
		this.syn1 = syn1;
	}
	public String getSyn2() {
		return syn2;
	}
	public void setSyn2(String syn2) {
		this.syn2 = syn2;
	}
	/**
	 * Both length helpers need syn1 and syn2 set; a null synonym throws a NullPointerException
	 * here and in getPhrasePoints.
	 */
	public int lenSyn1(){
		return syn1.length();
	}
	public int lenSyn2(){
		return syn2.length();
	}

	/**
	 * The time bonus is 100 up to 60, then drops by 5 for each further 15-unit band, down to 20 at
	 * 300, and is 0 beyond. Negative times fall in the first band. Ten points per synonym letter
	 * are added on top. Example: time 70 gives 95; synonyms of 3 and 4 letters add 70, for 165.
	 */
	public int getPhrasePoints(int time) {
		int points=0;
		if(time<=60)points=100;
		else if(time>60&&time<=75)points=95;
		else if(time>75&&time<=90)points=90;
		else if(time>90&&time<=105)points=85;
		else if(time>105&&time<=120)points=80;
		else if(time>120&&time<=135)points=75;
		else if(time>135&&time<=150)points=70;
		else if(time>150&&time<=165)points=65;
		else if(time>165&&time<=180)points=60;
		else if(time>180&&time<=195)points=55;
		else if(time>195&&time<=210)points=50;
		else if(time>210&&time<=225)points=45;
		else if(time>225&&time<=240)points=40;
		else if(time>240&&time<=255)points=35;
		else if(time>255&&time<=270)points=30;
		else if(time>270&&time<=285)points=25;
		else if(time>285&&time<=300)points=20;
		else points=0;
		return points+(lenSyn1()+lenSyn2())*10;
	}
	/**
	 * Compares case-insensitively by lower-casing both sides, so "Big" matches "big". Both answers
	 * must be non-null, or toLowerCase throws.
	 */
	public boolean correction(String answer1, String answer2) {
		return syn1.toLowerCase().equals(answer1.toLowerCase())&&syn2.toLowerCase().equals(answer2.toLowerCase());
	}
	/**
	 * Expects the file to hold Base64 text of an XML document. It counts only the root's direct
	 * phrase children, so an empty root gives 0.
	 */
	public static int phrasesCount(FileHandle file) {
		String content = Base64Coder.decodeString(file.readString());
    	XmlReader reader = new XmlReader();
    	XmlReader.Element xml = reader.parse(content);
    	Array<XmlReader.Element>phrases = xml.getChildrenByName("phrase");
		return phrases.size;
	}
	/**
	 * Decodes and parses the stored file, then writes every phrase back in the same order with the
	 * same values, except pass, which becomes 1 where id equals this.id. The result is re-encoded
	 * and overwrites the file.
	 */
	public void markPass(FileHandle file) throws IOException {
		StringWriter writer = new StringWriter();
	    XmlWriter xml = new XmlWriter(writer);
		String content = Base64Coder.decodeString(file.readString());
    	XmlReader reader = new XmlReader();
    	XmlReader.Element xml2read = reader.parse(content);
    	Array<XmlReader.Element>phrases=xml2read.getChildrenByName("phrase");
		int len,pass,id;
		String word1, word2,syn1,syn2;
		xml.element("phrases");
	    for (XmlReader.Element child : phrases) {
	    	// Every phrase must have all seven children, and id, pass and len must be integers;
	    	// otherwise a NullPointerException or NumberFormatException leaves the loop before
	    	// anything is written.
	    	len = Integer.valueOf(child.getChildByName("len").getText());
			pass= Integer.valueOf(child.getChildByName("pass").getText());
			id = Integer.valueOf(child.getChildByName("id").getText());
			// Every phrase sharing this id is marked, not just the first; a phrase already passed
			// stays 1.
			if(id==this.id)
			{
				pass=1;
			}
			word1 = child.getChildByName("word1").getText();
			word2=child.getChildByName("word2").getText();
			syn1=child.getChildByName("syn1").getText();
			syn2=child.getChildByName("syn2").getText();
			xml.element("phrase")
		    .element("id").text(id).pop()
		    .element("word1").text(word1).pop()
		    .element("word2").text(word2).pop()
		    .element("syn1").text(syn1).pop()
		    .element("syn2").text(syn2).pop()
		    .element("pass").text(pass).pop()
		    .element("len").text(len).pop()
		    .pop();
		}
	    // Closes the root phrases element; the file is overwritten only after the whole document
	    // is built, so a parse failure above leaves the old file intact.
	    xml.pop();
	    String codedPhrases=Base64Coder.encodeString(writer.toString());
      	file.writeString(codedPhrases, false);
	}
	/**
	 * Reads the plain, unencoded asset data/phrases.xml and copies each phrase field by field into
	 * the target file as Base64-encoded XML, replacing any existing content, including pass flags
	 * set by markPass.
	 */
	public static void initWords(FileHandle file) throws IOException {
			StringWriter writer = new StringWriter();
		    XmlWriter xml = new XmlWriter(writer);
	    	XmlReader reader = new XmlReader();
	    	XmlReader.Element xml2read = reader.parse(Gdx.files.internal("data/phrases.xml"));
	    	Array<XmlReader.Element>phrases=xml2read.getChildrenByName("phrase");
			int len,pass,id;
			String word1, word2,syn1,syn2;
			xml.element("phrases");
		    for (XmlReader.Element child : phrases) {
		    	len = Integer.valueOf(child.getChildByName("len").getText());
				pass= Integer.valueOf(child.getChildByName("pass").getText());
				id = Integer.valueOf(child.getChildByName("id").getText());
				word1 = child.getChildByName("word1").getText();
				word2=child.getChildByName("word2").getText();
				syn1=child.getChildByName("syn1").getText();
				syn2=child.getChildByName("syn2").getText();
				xml.element("phrase")
			    .element("id").text(id).pop()
			    .element("word1").text(word1).pop()
			    .element("word2").text(word2).pop()
			    .element("syn1").text(syn1).pop()
			    .element("syn2").text(syn2).pop()
			    .element("pass").text(pass).pop()
			    .element("len").text(len).pop()
			    .pop();
			}
		    xml.pop();
		    String codedPhrases=Base64Coder.encodeString(writer.toString());
	       	file.writeString(codedPhrases, false);

	}
	/**
	 * Same copy as initWords, but the source is data/allpuzzles.xml.
	 */
	public static void initFullWords(FileHandle file) throws IOException {
		StringWriter writer = new StringWriter();
	    XmlWriter xml = new XmlWriter(writer);
    	XmlReader reader = new XmlReader();
    	XmlReader.Element xml2read = reader.parse(Gdx.files.internal("data/allpuzzles.xml"));
    	Array<XmlReader.Element>phrases=xml2read.getChildrenByName("phrase");
		int len,pass,id;
		String word1, word2,syn1,syn2;
		xml.element("phrases");
	    for (XmlReader.Element child : phrases) {
	    	len = Integer.valueOf(child.getChildByName("len").getText());
			pass= Integer.valueOf(child.getChildByName("pass").getText());
			id = Integer.valueOf(child.getChildByName("id").getText());
			word1 = child.getChildByName("word1").getText();
			word2=child.getChildByName("word2").getText();
			syn1=child.getChildByName("syn1").getText();
			syn2=child.getChildByName("syn2").getText();
			xml.element("phrase")
		    .element("id").text(id).pop()
		    .element("word1").text(word1).pop()
		    .element("word2").text(word2).pop()
		    .element("syn1").text(syn1).pop()
		    .element("syn2").text(syn2).pop()
		    .element("pass").text(pass).pop()
		    .element("len").text(len).pop()
		    .pop();
		}
	    xml.pop();
	    String codedPhrases=Base64Coder.encodeString(writer.toString());
      	file.writeString(codedPhrases, false);

	}

}
