-- Stand-in Lua page (the Lua module that the LuaModuleServer stand-in zips): the player's account
-- and versions, and how many inbox messages and gifts NubiaDb holds for this game.
local intent = bridge:newIntent()
local appId = intent:getIntExtra("appid", 0)
local nid = bridge:getNid() or ""
local panel = ProgressPanel()

local function count(type)
    return luajava.newInstance("org.json.JSONArray", NubiaDb():queryUserActivity(appId, nid, type)):length()
end

local text = table.concat({
    "Nickname: " .. tostring(bridge:getNickname()),
    "Account: " .. nid,
    "Game: " .. tostring(intent:getStringExtra("packageName")) .. " (" .. appId .. ")",
    "Messages: " .. count(2),
    "Gifts: " .. count(3),
    "Version: " .. App.versionName() .. " (" .. App.versionCode() .. ")",
    "Pages: " .. App.luaVersionName() .. " (" .. App.luaVersionCode() .. ")",
}, "\n")

local context = panel:getContext()
local view = luajava.newInstance("android.widget.TextView", context)
view:setText(text)
view:setPadding(32, 32, 32, 32)
panel:removeAllViews()
panel:addView(view)
