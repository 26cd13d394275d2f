/*
 * Builds the fixed table of image assets that renderers look up by integer id, as two parallel
 * arrays, one per size set, handed together to the inherited setImages. An id is simply the
 * position in each array. FrameAnimator reads its five background sprites at ids 0 to 4, and
 * ScoreDisplay reads its digit strip at id 68. All the work happens in the constructor, which ends
 * by passing both finished arrays to setImages.
 */
package com.norvero.irunner.core;

import com.melverio.game.opengl.Texture;
import com.melverio.game.opengl.TextureSet;

/**
 * Adds no fields or methods to TextureSet. An instance is what FrameAnimator and ScoreDisplay
 * receive and pass on to their ScrollSprite and Strip objects.
 */
public class TextureTable extends TextureSet{
	/**
	 * Takes no arguments and reads no outside state, so every TextureTable is built from the same
	 * two tables. The constructor only fills local arrays and keeps no reference to them in this
	 * class.
	 */
	public TextureTable(){
		// Position in this array is the id. Inserting or removing an entry shifts every later id,
		// which moves the backgrounds FrameAnimator expects at 0 to 4 and the digit strip
		// ScoreDisplay expects at 68. New images therefore go at the end of both arrays at the
		// same index. Checked entry by entry, every second pair here is a power of two and at
		// least the first pair, e.g. 480x320 with 512x512 and 242x145 with 256x256. File names mix
		// .png and .PNG, and entry 93 is s_power.png here but s_power.PNG below, so copy each name
		// exactly, case included.
		Texture[] standardImages = new Texture[]{
				new Texture(0,"BG1.PNG",480,320,512,512),//0
				new Texture(0,"BG2.png",480,320,512,512),//1
				new Texture(0,"BG3.png",480,320,512,512),//2
				new Texture(0,"BG4.png",480,320,512,512),//3
				new Texture(0,"BG5.png",480,320,512,512),//4
				new Texture(0,"button_j01.png",84,57,128,64),//5
				new Texture(0,"button_j02.png",84,57,128,64),//6
				new Texture(0,"button_pause.png",60,60,64,64),//7
				new Texture(0,"button_s01.png",79,57,128,64),//8
				new Texture(0,"button_s02.png",79,57,128,64),//9
				new Texture(0,"button_table.png",480,69,512,128),//10
				new Texture(0,"cloth.png",40,40,64,64),//11
				new Texture(0,"cloth_bg.PNG",17,11,32,16),//12
				new Texture(0,"count_1.PNG",242,145,256,256),//13
				new Texture(0,"count_2.PNG",242,145,256,256),//14
				new Texture(0,"count_3.PNG",242,145,256,256),//15
				new Texture(0,"count_go.PNG",242,145,256,256),//16
				new Texture(0,"dialogbox0.png",50,45,64,64),//17
				new Texture(0,"dialogbox1.png",50,45,64,64),//18
				new Texture(0,"dialogbox2.png",50,45,64,64),//19
				new Texture(0,"dialogbox3.png",50,45,64,64),//20
				new Texture(0,"die.png",100,97,128,128),//21
				new Texture(0,"drop1.png",100,97,128,128),//22
				new Texture(0,"drop2.png",100,97,128,128),//23
				new Texture(0,"energy.png",9,28,16,32),//24
				new Texture(0,"energy_table.png",67,33,128,64),//25
				new Texture(0,"exit_no1.png",118,39,128,64),//26
				new Texture(0,"exit_no2.png",118,39,128,64),//27
				new Texture(0,"exit_table.png",276,190,512,256),//28
				new Texture(0,"exit_yes1.png",118,39,128,64),//29
				new Texture(0,"exit_yes2.png",118,39,128,64),//30
				new Texture(0,"fire1.png",112,125,128,128),//31
				new Texture(0,"fire2.png",112,125,128,128),//32
				new Texture(0,"flee1.png",100,97,128,128),//33
				new Texture(0,"flee2.png",100,97,128,128),//34
				new Texture(0,"flee_down.png",100,97,128,128),//35
				new Texture(0,"food_star.png",57,32,64,32),//36
				new Texture(0,"glove.png",40,40,64,64),//37
				new Texture(0,"goal.png",352,118,512,128),//38
				new Texture(0,"hat.png",40,40,64,64),//39
				new Texture(0,"hint.png",160,64,256,64),//40
				new Texture(0,"index_infinite.png",315,18,512,32),//41
				new Texture(0,"index_point.png",26,32,32,32),//42
				new Texture(0,"index_table.png",315,18,512,32),//43
				new Texture(0,"jump1.png",100,97,128,128),//44
				new Texture(0,"jump2.png",100,97,128,128),//45
				new Texture(0,"jump_star1.PNG",68,30,128,32),//46
				new Texture(0,"jump_star2.PNG",68,30,128,32),//47
				new Texture(0,"jump_star3.PNG",68,30,128,32),//48
				new Texture(0,"jump_star4.PNG",68,30,128,32),//49
				new Texture(0,"jump_star5.PNG",68,30,128,32),//50
				new Texture(0,"knock1.png",100,97,128,128),//51
				new Texture(0,"knock2.png",100,97,128,128),//52
				new Texture(0,"life.png",23,20,32,32),//53
				new Texture(0,"life1.png",23,20,32,32),//54
				new Texture(0,"life_add.png",121,33,128,64),//55
				new Texture(0,"lv1_road.PNG",98,78,128,128),//56
				new Texture(0,"lv1_roadblock.png",23,32,32,32),//57
				new Texture(0,"lv1_wall.png",65,212,128,256),//58
				new Texture(0,"lv2_road.png",98,78,128,128),//59
				new Texture(0,"lv2_wall.png",94,202,128,256),//60
				new Texture(0,"lv3_road.png",98,78,128,128),//61
				new Texture(0,"lv3_wall.png",110,210,128,256),//62
				new Texture(0,"lv4_road.PNG",98,78,128,128),//63
				new Texture(0,"lv4_wall.png",123,208,128,256),//64
				new Texture(0,"lv5_road.png",98,78,128,128),//65
				new Texture(0,"lv5_wall.png",101,206,128,256),//66
				new Texture(0,"m_power.png",18,28,32,32),//67
				new Texture(0,"number_ingame.png",140,20,256,32,10),//68
				new Texture(0,"pause1.png",216,216,256,256),//69
				new Texture(0,"pause2.png",216,216,256,256),//70
				new Texture(0,"pausebg.png",600,320,1024,512),//71
				new Texture(0,"pre_slide.png",100,97,128,128),//72
				new Texture(0,"rocket.png",113,184,128,256),//73
				new Texture(0,"rocket2.png",113,184,128,256),//74
				new Texture(0,"rocket_door.png",100,25,128,32),//75
				new Texture(0,"rocket_gear.png",25,26,32,32),//76
				new Texture(0,"rocket_laugh1.png",113,184,128,256),//77
				new Texture(0,"rocket_laugh2.png",113,184,128,256),//78
				new Texture(0,"run1.png",100,97,128,128),//79
				new Texture(0,"run2.png",100,97,128,128),//80
				new Texture(0,"run3.png",100,97,128,128),//81
				new Texture(0,"run4.png",100,97,128,128),//82
				new Texture(0,"s_die.png",100,97,128,128),//83
				new Texture(0,"s_drop1.png",100,97,128,128),//84
				new Texture(0,"s_drop2.png",100,97,128,128),//85
				new Texture(0,"s_flee1.png",100,97,128,128),//86
				new Texture(0,"s_flee2.png",100,97,128,128),//87
				new Texture(0,"s_flee_down.png",100,97,128,128),//88
				new Texture(0,"s_jump1.png",100,97,128,128),//89
				new Texture(0,"s_jump2.png",100,97,128,128),//90
				new Texture(0,"s_knock1.png",100,97,128,128),//91
				new Texture(0,"s_knock2.png",100,97,128,128),//92
				new Texture(0,"s_power.png",20,29,32,32),//93
				new Texture(0,"s_pre_slide.png",100,97,128,128),//94
				new Texture(0,"s_run1.png",100,97,128,128),//95
				new Texture(0,"s_run2.png",100,97,128,128),//96
				new Texture(0,"s_run3.png",100,97,128,128),//97
				new Texture(0,"s_run4.png",100,97,128,128),//98
				new Texture(0,"s_slide1.png",100,97,128,128),//99
				new Texture(0,"s_slide2.png",100,97,128,128),//100
				new Texture(0,"score_2000.png",124,92,128,128),//101
				new Texture(0,"shield1.png",83,83,128,128),//102
				new Texture(0,"shield2.png",83,83,128,128),//103
				new Texture(0,"shield3.png",83,83,128,128),//104
				new Texture(0,"shield4.png",83,83,128,128),//105
				new Texture(0,"shoe.png",40,40,64,64),//106
				new Texture(0,"slide1.png",100,97,128,128),//107
				new Texture(0,"slide2.png",100,97,128,128),//108
				new Texture(0,"speed_up.png",225,31,256,32),//109
				new Texture(0,"sta_cloth.PNG",18,15,32,16),//110
				new Texture(0,"sta_glove.PNG",18,15,32,16),//111
				new Texture(0,"sta_hat.PNG",18,15,32,16),//112
				new Texture(0,"sta_shoe.PNG",18,15,32,16),//113
				new Texture(0,"status_table.png",118,52,128,64),//114
				new Texture(0,"status_table2.png",118,52,128,64),//115
				new Texture(0,"status_table_c1.png",118,52,128,64),//116
				new Texture(0,"status_table_c2.png",118,52,128,64),//117
				new Texture(0,"status_table_c3.png",118,52,128,64),//118
				new Texture(0,"status_table_c4.png",118,52,128,64),//119
				new Texture(0,"status_table_c5.png",118,52,128,64),//120
				new Texture(0,"tran_bg.png",480,320,512,512,false),//121
				new Texture(0,"tran_face0.png",220,100,256,128),//122
				new Texture(0,"tran_face1.png",220,100,256,128),//123
				new Texture(0,"tran_spbg.png",480,100,512,128,false),//124
				new Texture(0,"tran_spbg2.png",480,100,512,128),//125
				new Texture(0,"transbg.png",64,64,64,64),//126
				new Texture(0,"achieveTable.png",226,46,256,64),//127
				new Texture(0,"dot.png",16,16,16,16),//128
				new Texture(0,"loading.png",133,41,256,64),//129
				new Texture(0,"rules.png",480,320,512,512),//130
				new Texture(0,"touchstart.png",357,32,512,32),//131
				new Texture(0,"block1_1.png",23,32,32,32),//132
				new Texture(0,"block1_2.png",23,32,32,32),//133
				new Texture(0,"block1_3.png",23,32,32,32),//134
				new Texture(0,"block1_4.png",23,32,32,32),//135
				new Texture(0,"block2.png",23,32,32,32),//136
				new Texture(0,"block3.png",23,32,32,32),//137
				new Texture(0,"block4.png",23,32,32,32),//138
				new Texture(0,"block5.png",23,32,32,32),//139
		};
		// Large set with the same 140 files in the same order as standardImages, so one id selects the
		// same image in either array. Most sizes are 1.5 times those in standardImages: 480x320 becomes
		// 720x480, 512x512 becomes 768x768, and the digit strip goes from 140x20 to 210x30, giving
		// 210 / 10 = 21 pixels per digit. Here the second pair is not always a power of two (768, 192,
		// 96, 48, 24 and 112 all occur). A few entries use their own proportions rather than the factor, e.g.
		// count_1.PNG at 182x218 against 242x145 and rules.png at 800x480. Take each size from its image
		// instead of multiplying by 1.5. The leading 0 or 1 varies per entry in this array while
		// standardImages uses 0 throughout, so keep each value with its file when editing.
		Texture[] largeImages = new Texture[]{
				new Texture(0,"BG1.PNG",720,480,768,768),//0
				new Texture(0,"BG2.png",720,480,768,768),//1
				new Texture(0,"BG3.png",720,480,768,768),//2
				new Texture(0,"BG4.png",720,480,768,768),//3
				new Texture(0,"BG5.png",720,480,768,768),//4
				new Texture(1,"button_j01.png",112,90,112,128),//5
				new Texture(1,"button_j02.png",112,90,112,128),//6
				new Texture(1,"button_pause.png",72,68,128,128),//7
				new Texture(1,"button_s01.png",112,90,112,128),//8
				new Texture(1,"button_s02.png",112,90,112,128),//9
				new Texture(1,"button_table.png",720,104,1024,128),//10
				new Texture(1,"cloth.png",60,60,64,64),//11
				new Texture(0,"cloth_bg.PNG",25,16,48,24),//12
				new Texture(1,"count_1.PNG",182,218,256,256),//13
				new Texture(1,"count_2.PNG",182,218,256,256),//14
				new Texture(1,"count_3.PNG",182,218,256,256),//15
				new Texture(1,"count_go.PNG",446,204,512,256),//16
				new Texture(0,"dialogbox0.png",75,67,96,96),//17
				new Texture(0,"dialogbox1.png",75,67,96,96),//18
				new Texture(0,"dialogbox2.png",75,67,96,96),//19
				new Texture(0,"dialogbox3.png",75,67,96,96),//20
				new Texture(1,"die.png",150,146,256,256),//21
				new Texture(1,"drop1.png",150,146,256,256),//22
				new Texture(1,"drop2.png",150,146,256,256),//23
				new Texture(0,"energy.png",13,42,24,48),//24
				new Texture(1,"energy_table.png",101,50,128,64),//25
				new Texture(1,"exit_no1.png",178,58,256,64),//26
				new Texture(1,"exit_no2.png",178,58,256,64),//27
				new Texture(1,"exit_table.png",414,285,512,512),//28
				new Texture(1,"exit_yes1.png",175,58,256,64),//29
				new Texture(1,"exit_yes2.png",175,58,256,64),//30
				new Texture(1,"fire1.png",156,156,256,256),//31
				new Texture(1,"fire2.png",156,156,256,256),//32
				new Texture(1,"flee1.png",150,146,256,256),//33
				new Texture(1,"flee2.png",150,146,256,256),//34
				new Texture(1,"flee_down.png",150,146,256,256),//35
				new Texture(0,"food_star.png",85,48,96,48),//36
				new Texture(1,"glove.png",60,60,64,64),//37
				new Texture(1,"goal.png",528,177,1024,256),//38
				new Texture(1,"hat.png",60,60,64,64),//39
				new Texture(0,"hint.png",240,96,384,96),//40
				new Texture(1,"index_infinite.png",326,36,512,64),//41
				new Texture(1,"index_point.png",39,48,64,64),//42
				new Texture(1,"index_table.png",472,27,512,32),//43
				new Texture(1,"jump1.png",150,146,256,256),//44
				new Texture(1,"jump2.png",150,146,256,256),//45
				new Texture(1,"jump_star1.PNG",102,45,128,64),//46
				new Texture(1,"jump_star2.PNG",102,45,128,64),//47
				new Texture(1,"jump_star3.PNG",102,45,128,64),//48
				new Texture(1,"jump_star4.PNG",102,45,128,64),//49
				new Texture(1,"jump_star5.PNG",102,45,128,64),//50
				new Texture(1,"knock1.png",150,146,256,256),//51
				new Texture(1,"knock2.png",150,146,256,256),//52
				new Texture(1,"life.png",35,30,64,32),//53
				new Texture(1,"life1.png",35,30,64,32),//54
				new Texture(1,"life_add.png",182,50,256,64),//55
				new Texture(0,"lv1_road.PNG",147,117,192,192),//56
				new Texture(1,"lv1_roadblock.png",35,48,64,64),//57
				new Texture(1,"lv1_wall.png",98,318,128,512),//58
				new Texture(0,"lv2_road.png",147,117,192,192),//59
				new Texture(1,"lv2_wall.png",141,303,256,512),//60
				new Texture(0,"lv3_road.png",147,117,192,192),//61
				new Texture(1,"lv3_wall.png",165,318,256,512),//62
				new Texture(0,"lv4_road.PNG",147,117,192,192),//63
				new Texture(1,"lv4_wall.png",185,312,256,512),//64
				new Texture(0,"lv5_road.png",147,117,192,192),//65
				new Texture(1,"lv5_wall.png",152,309,256,512),//66
				new Texture(1,"m_power.png",30,44,32,64),//67
				new Texture(1,"number_ingame.png",210,30,512,64,10),//68
				new Texture(1,"pause1.png",327,324,512,512),//69
				new Texture(1,"pause2.png",327,324,512,512),//70
				new Texture(0,"pausebg.png",900,480,1536,768),//71
				new Texture(1,"pre_slide.png",150,146,256,256),//72
				new Texture(1,"rocket.png",170,276,256,512),//73
				new Texture(1,"rocket2.png",170,276,256,512),//74
				new Texture(1,"rocket_door.png",152,35,256,64),//75
				new Texture(1,"rocket_gear.png",38,39,64,64),//76
				new Texture(1,"rocket_laugh1.png",170,276,256,512),//77
				new Texture(1,"rocket_laugh2.png",170,276,256,512),//78
				new Texture(1,"run1.png",150,146,256,256),//79
				new Texture(1,"run2.png",150,146,256,256),//80
				new Texture(1,"run3.png",150,146,256,256),//81
				new Texture(1,"run4.png",150,146,256,256),//82
				new Texture(1,"s_die.png",150,146,256,256),//83
				new Texture(1,"s_drop1.png",150,146,256,256),//84
				new Texture(1,"s_drop2.png",150,146,256,256),//85
				new Texture(1,"s_flee1.png",150,146,256,256),//86
				new Texture(1,"s_flee2.png",150,146,256,256),//87
				new Texture(1,"s_flee_down.png",150,146,256,256),//88
				new Texture(1,"s_jump1.png",150,146,256,256),//89
				new Texture(1,"s_jump2.png",150,146,256,256),//90
				new Texture(1,"s_knock1.png",150,146,256,256),//91
				new Texture(1,"s_knock2.png",150,146,256,256),//92
				new Texture(1,"s_power.PNG",30,44,32,64),//93
				new Texture(1,"s_pre_slide.png",150,146,256,256),//94
				new Texture(1,"s_run1.png",150,146,256,256),//95
				new Texture(1,"s_run2.png",150,146,256,256),//96
				new Texture(1,"s_run3.png",150,146,256,256),//97
				new Texture(1,"s_run4.png",150,146,256,256),//98
				new Texture(1,"s_slide1.png",150,146,256,256),//99
				new Texture(1,"s_slide2.png",150,146,256,256),//100
				new Texture(1,"score_2000.png",186,138,256,256),//101
				new Texture(0,"shield1.png",124,124,192,192),//102
				new Texture(0,"shield2.png",124,124,192,192),//103
				new Texture(0,"shield3.png",124,124,192,192),//104
				new Texture(0,"shield4.png",124,124,192,192),//105
				new Texture(1,"shoe.png",60,60,64,64),//106
				new Texture(1,"slide1.png",150,146,256,256),//107
				new Texture(1,"slide2.png",150,146,256,256),//108
				new Texture(1,"speed_up.png",338,51,512,64),//109
				new Texture(1,"sta_cloth.PNG",27,23,32,32),//110
				new Texture(1,"sta_glove.PNG",27,23,32,32),//111
				new Texture(1,"sta_hat.PNG",27,23,32,32),//112
				new Texture(1,"sta_shoe.PNG",27,23,32,32),//113
				new Texture(0,"status_table.png",177,78,192,96),//114
				new Texture(0,"status_table2.png",177,78,192,96),//115
				new Texture(0,"status_table_c1.png",177,78,192,96),//116
				new Texture(0,"status_table_c2.png",177,78,192,96),//117
				new Texture(0,"status_table_c3.png",177,78,192,96),//118
				new Texture(0,"status_table_c4.png",177,78,192,96),//119
				new Texture(0,"status_table_c5.png",177,78,192,96),//120
				new Texture(0,"tran_bg.png",720,480,768,768,false),//121
				new Texture(1,"tran_face0.png",320,150,512,256),//122
				new Texture(1,"tran_face1.png",320,150,512,256),//123
				new Texture(0,"tran_spbg.png",720,150,768,192,false),//124
				new Texture(0,"tran_spbg2.png",720,150,768,192),//125
				new Texture(0,"transbg.png",96,96,96,96),//126
				new Texture(1,"achieveTable.png",339,69,512,128),//127
				new Texture(0,"dot.png",24,24,24,24),//128
				new Texture(0,"loading.png",199,61,384,96),//129
				new Texture(1,"rules.png",800,480,1024,512),//130
				new Texture(0,"touchstart.png",535,48,768,48),//131
				new Texture(1,"block1_1.png",35,48,64,64),//132
				new Texture(1,"block1_2.png",35,48,64,64),//133
				new Texture(1,"block1_3.png",35,48,64,64),//134
				new Texture(1,"block1_4.png",35,48,64,64),//135
				new Texture(1,"block2.png",35,48,64,64),//136
				new Texture(1,"block3.png",35,48,64,64),//137
				new Texture(1,"block4.png",35,48,64,64),//138
				new Texture(1,"block5.png",35,48,64,64),//139
		};
		// Standard images go first and large images second in this one call. Two kinds of extra
		// argument occur on the same ids in both arrays. Entry 68 has a trailing 10, the same 10
		// ScoreDisplay passes with id 68 to its Strip. Entries 121 and 124, but not 125, end with
		// false. Keep these extras on matching ids in both arrays when editing either one.
		setImages(standardImages, largeImages, null);
	}
	
}
